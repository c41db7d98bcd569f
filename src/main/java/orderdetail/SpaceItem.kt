package orderdetail

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

/**
 * An empty row of the given height.
 */
data class SpaceItem(val height: Int) : AdapterItem() {
    override val layoutId: Int = R.id.space_view_item
}

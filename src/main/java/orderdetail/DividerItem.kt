package orderdetail

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

/**
 * A line of the given colour between two blocks.
 */
data class DividerItem(val color: Int) : AdapterItem() {
    override val layoutId: Int = R.id.divider_view_item
}

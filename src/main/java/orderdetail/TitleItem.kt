/*
 * Adapter row for the heading; items with equal text compare equal.
 */
package orderdetail

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

/**
 * The popup's heading.
 */
data class TitleItem(val text: CharSequence) : AdapterItem() {
    override val layoutId: Int = R.id.title_view_item
}

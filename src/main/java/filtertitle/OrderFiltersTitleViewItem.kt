package filtertitle

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

/**
 * The heading of the order filter list.
 */
data class OrderFiltersTitleViewItem(val title: CharSequence) : AdapterItem() {
    override val viewType: Int
        get() = R.id.order_filter_title_vh
}

/*
 * Adapter item for one order filter row: the id passed back on click, the title, an optional
 * subtitle and whether the switch shows as checked.
 */
package orderfilter3

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

data class OrderFilterViewItem(
    val orderFilterId: Int,
    val title: CharSequence,
    val subtitle: CharSequence?,
    val isChecked: Boolean
) : AdapterItem() {

    override val layoutId: Int
        get() = R.id.order_filter_vh
}

package app.announcement

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

/**
 * One month of the statistics: its name, earnings and orders count; highlighted rows alternate with plain ones.
 */
data class MonthSummaryItem(
    val month: String,
    val earnings: CharSequence,
    val ordersCount: String,
    val isHighlighted: Boolean
) : AdapterItem() {
    override val viewType: Int
        get() = R.id.month_statistics_item_vh
}

package app.announcement

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

/**
 * The column heads above the monthly statistics.
 */
class MonthStatisticsHeaderItem : AdapterItem() {
    override val viewType: Int
        get() = R.id.month_statistics_header_vh
}

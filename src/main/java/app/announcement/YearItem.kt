package app.announcement

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

/**
 * The year heading the monthly statistics that follow it.
 */
data class YearItem(val year: String) : AdapterItem() {
    override val viewType: Int
        get() = R.id.month_statistics_year_vh
}

package app.announcement

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

/**
 * A section title of the statistics list.
 */
data class TitleItem(val title: String) : AdapterItem() {
    override val viewType: Int
        get() = R.id.statistics_title_vh
}

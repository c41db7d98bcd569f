package app.announcement

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

/**
 * A line between two sections of the statistics list.
 */
class DividerItem : AdapterItem() {
    override val viewType: Int
        get() = R.id.statistics_divider_vh
}

package app.announcement

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

/**
 * A labelled value row of the statistics list.
 */
data class LabeledTextItem(val label: String, val value: String) : AdapterItem() {
    override val viewType: Int
        get() = R.id.statistics_item_vh
}

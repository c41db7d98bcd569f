/*
 * Describes a spacer row for an adapter list, as either blank space or a horizontal divider.
 */
package com.zenberel.delivery.ui.order_batch.items.space

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

data class SpaceViewItem(
    val heightDp: Int,
    val style: Style
) : AdapterItem() {

    override fun viewType() = R.id.space_vh

    enum class Style {
        BLANK_SPACE,
        HORIZONTAL_DIVIDER
    }
}

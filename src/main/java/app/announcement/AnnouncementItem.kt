/*
 * Adapter item that carries announcement text and reports the announcement view-holder id as its
 * view type.
 */
package app.announcement

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

data class AnnouncementItem(
    val announcement: CharSequence,
) : AdapterItem() {
    override val viewType: Int
        get() = R.id.announcement_item_vh
}

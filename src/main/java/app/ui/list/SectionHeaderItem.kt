/*
 * Adapter item that holds a header's id, title and optional subtitle, with a fixed section-header
 * view type.
 */
package app.ui.list

import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.ui.address_selection.IdRes

class SectionHeaderItem(val id: Int, val title: String, val subtitle: String?) : AdapterItem() {
    override val viewType: Int get() = IdRes.itemSectionHeader
}

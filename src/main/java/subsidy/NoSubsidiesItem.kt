/*
 * Adapter item holding a title and an active flag, with the noSubsidiesViewItem id as its view
 * type.
 */
package subsidy

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

data class NoSubsidiesItem(val title: String, val isActive: Boolean) : AdapterItem() {

    override val viewType: Int get() = R.id.noSubsidiesViewItem
}

/*
 * Adapter item for one subsidy, whose view type is the governmentSubsidyViewItem id.
 */
package subsidy

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

data class GovernmentSubsidyItem(val subsidyId: Long, val title: String, val isActive: Boolean) : AdapterItem() {

    override val viewType: Int get() = R.id.governmentSubsidyViewItem
}

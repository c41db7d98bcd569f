package viewitems

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

/** A header above a group of transactions (a day or a contract); an empty title is a plain separator. */
data class SectionHeaderViewItem(val title: String) : AdapterItem() {
    override val viewType: Int get() = R.id.transactionsSectionHeaderViewItem
}

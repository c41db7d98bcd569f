package orderdetail

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

/**
 * The row that stands for the addresses left out of the popup.
 */
data class MoreAddressesItem(val index: Int, val hiddenAddressesCount: Int) : AdapterItem() {
    override val layoutId: Int = R.id.more_addresses_view_item
}

package address_view

import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.ui.edit_order.EditOrderViewType

/**
 * Title row above the addresses of the edit-order list.
 */
class AddressHeaderViewItem : AdapterItem() {
    override val viewType = EditOrderViewType.TITLE
}

package address_view

import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.ui.edit_order.EditOrderViewType

/**
 * The "add address" row at the end of the edit-order list.
 */
class AddPointViewItem : AdapterItem() {
    override val viewType = EditOrderViewType.ADD_ADDRESS
}

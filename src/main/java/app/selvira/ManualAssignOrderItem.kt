/*
 * List row item for one order: its optional number, its address and its id.
 */
package app.selvira

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

class ManualAssignOrderItem(
    val orderNumber: String?,
    val address: String,
    val orderId: Long
    ) : AdapterItem() {

    override val layoutId: Int
        get() = R.id.manual_assign_order
}

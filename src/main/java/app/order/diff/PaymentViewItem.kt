/*
 * Adapter item for a payment row, with its Notice state, flags, texts and order id.
 */
package app.order.diff

import com.zenberel.delivery.model.Notice
import ru.mibetec.base.ui.adapter.AdapterItem

class PaymentViewItem(
    val state: Notice,
    val highlighted: Boolean,
    val required: Boolean,
    val codSberbankLogin: String,
    val comment: String?,
    val finished: Boolean,
    val enabled: Boolean,
    val description: CharSequence,
    val orderId: String,
    val details: String?,
) : AdapterItem() {
    /**
     * Computed on every read; the same Notice.Text test that BackPaymentViewItem.isPendingState
     * makes.
     */
    val isPaidState: Boolean
        get() = state is Notice.Text
}

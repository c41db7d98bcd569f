/*
 * Adapter item for one back-payment row: transfer text, details, completion and pending-action
 * flags, diff, expanded flag and Notice state. equals and hashCode cover all seven constructor
 * fields, so toggling expanded alone makes two items unequal.
 */
package app.order.diff

import com.zenberel.delivery.model.Notice
import ru.mibetec.base.ui.adapter.AdapterItem

class BackPaymentViewItem(
    val transfer: CharSequence,
    val details: String?,
    val completed: Boolean,
    val isHasPendingAction: Boolean,
    val diff: OrderBackpaymentDiff,
    val expanded: Boolean,
    val state: Notice
) : AdapterItem() {
    /**
     * True when state is a Notice.Text; any other Notice subtype gives false.
     */
    fun isPendingState(): Boolean {
        return state is Notice.Text
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BackPaymentViewItem) return false

        // CharSequence equality depends on the runtime type, so a String and a Spannable with the
        // same text compare unequal.
        if (transfer != other.transfer) return false
        if (details != other.details) return false
        if (completed != other.completed) return false
        if (isHasPendingAction != other.isHasPendingAction) return false
        if (diff != other.diff) return false
        if (expanded != other.expanded) return false
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        var result = transfer.hashCode()
        result = 31 * result + (details?.hashCode() ?: 0)
        result = 31 * result + (if (completed) 1 else 0)
        result = 31 * result + (if (isHasPendingAction) 1 else 0)
        result = 31 * result + diff.hashCode()
        result = 31 * result + (if (expanded) 1 else 0)
        result = 31 * result + state.hashCode()
        return result
    }

    override fun toString(): String {
        return "BackPaymentViewItem(transfer=$transfer, details=$details, completed=$completed, isHasPendingAction=$isHasPendingAction, diff=$diff, expanded=$expanded, state=$state)"
    }


}

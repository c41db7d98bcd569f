/*
 * Adapter item that pairs an order abandon state with the minutes before critical and an optional
 * rating comment. It is compared by value over those three fields. Two helpers report whether the
 * state's methods include a given abandon method.
 */
package app.order.diff

import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.model.order.local.OrderAbandonMethod
import ru.mibetec.model.order.local.OrderAbandonState

class AbandonViewItem(
    val abandonState: OrderAbandonState,
    val minutesBeforeCritical: Long,
    val ratingChangeComment: String?
) : AdapterItem() {
    fun isAutoFeeFree(): Boolean {
        // Checked independently of isAuto; each helper looks for its own enum value in
        // abandonState.methods.
        return abandonState.methods.contains(OrderAbandonMethod.AUTO_FEE_FREE)
    }

    fun isAuto(): Boolean {
        return abandonState.methods.contains(OrderAbandonMethod.AUTO)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AbandonViewItem) return false

        // abandonState is compared through its own equals. hashCode below hashes the same three
        // fields, so equal items get equal hashes.
        if (abandonState != other.abandonState) return false
        if (minutesBeforeCritical != other.minutesBeforeCritical) return false
        if (ratingChangeComment != other.ratingChangeComment) return false

        return true
    }

    override fun hashCode(): Int {
        var result = abandonState.hashCode()
        result = 31 * result + minutesBeforeCritical.hashCode()
        result = 31 * result + (ratingChangeComment?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AbandonViewItem(abandonState=$abandonState, minutesBeforeCritical=$minutesBeforeCritical, ratingChangeComment=$ratingChangeComment)"
    }
}

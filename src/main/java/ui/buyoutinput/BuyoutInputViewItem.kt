/*
 * Holds the data for one buyout input row and gives the adapter its view type. Equality and hash
 * code cover all four fields, so two items that differ only in isDisplayingError are unequal.
 */
package ui.buyoutinput

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

class BuyoutInputViewItem(
    val orderFilterId: Int,
    val hint: CharSequence,
    val amount: CharSequence,
    private val isDisplayingError: Boolean
) :
    AdapterItem() {

    override val viewType: Int
        get() = R.id.order_filter_buyout_input_vh

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BuyoutInputViewItem) return false
        if (orderFilterId != other.orderFilterId) return false
        if (hint != other.hint) return false
        if (amount != other.amount) return false
        return isDisplayingError == other.isDisplayingError
    }

    override fun hashCode(): Int {
        var result = orderFilterId
        result = 31 * result + hint.hashCode()
        result = 31 * result + amount.hashCode()
        // The flag adds 1 or 0 as the last step, so two items with the same id and texts have
        // hashes exactly 1 apart when only the flag differs.
        result = 31 * result + if (isDisplayingError) 1 else 0
        return result
    }

    override fun toString(): String {
        return "OrderFilterBuyoutInputViewItem(orderFilterId=$orderFilterId, hint=$hint, amount=$amount, isDisplayingError=$isDisplayingError)"
    }
}

package viewitems

import androidx.annotation.ColorRes
import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

/** One row of a transaction list: the order it belongs to (if any), its text, and the signed amount in its colour. */
data class TransactionViewItem(
    val id: Long?,
    val orderText: String,
    val description: String,
    @ColorRes val amountColor: Int,
    val amount: String
) : AdapterItem() {
    override val viewType: Int get() = R.id.transactionsBalanceTransactionViewItem
}

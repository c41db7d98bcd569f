package app.announcement

import com.zenberel.delivery.model.balance.local.Balance
import java.math.BigDecimal
import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

/**
 * A balance row of the statistics list: its title, the formatted total and the balances behind it.
 */
data class BalanceItem(
    val title: String,
    val amount: String,
    val availableAmount: BigDecimal?,
    val balances: List<Balance>,
    val isWithdrawalEnabled: Boolean
) : AdapterItem() {
    override val viewType: Int
        get() = R.id.balance_item_vh
}

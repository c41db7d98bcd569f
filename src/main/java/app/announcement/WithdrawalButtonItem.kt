package app.announcement

import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

/**
 * The statistics list's withdrawal button, with its text.
 */
data class WithdrawalButtonItem(val buttonText: String) : AdapterItem() {
    override val viewType: Int
        get() = R.id.withdrawal_button_item_vh
}

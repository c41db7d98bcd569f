package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.View
import ru.mibetec.model.analytics.events.CardCheckInEvents

/**
 * Built only for a non-null payment instruction (its address), and always reports PAYMENT_LAST_STEP.
 */
internal class PaymentInstructionClickListener(
    private val onInstructionPressed: (CardCheckInEvents.Name, String) -> Unit,
    private val instruction: String
) : View.OnClickListener {
    override fun onClick(view: View?) {
        onInstructionPressed(CardCheckInEvents.Name.PAYMENT_LAST_STEP, instruction)
    }
}

/*
 * Maps each payment method to its order list icon.
 */
package com.zenberel.delivery.ui.orders

import androidx.annotation.DrawableRes
import ru.mibetec.model.order.local.Order
import vn.mibetec.R

@DrawableRes
fun Order.PaymentMethod.getIconRes(): Int = when (this) {
    // Bank card, payment system and on-account payments all share the card icon; only cash and
    // QIWI have their own.
    Order.PaymentMethod.BANK_CARD -> R.drawable.ic_order_list_card
    Order.PaymentMethod.PAYMENT_SYSTEM -> R.drawable.ic_order_list_card
    Order.PaymentMethod.CASH -> R.drawable.ic_order_list_cash
    Order.PaymentMethod.ON_ACCOUNT -> R.drawable.ic_order_list_card
    Order.PaymentMethod.QIWI -> R.drawable.ic_order_list_qiwi
}

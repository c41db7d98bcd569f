/*
 * Maps an order's abandon status to a warning icon drawable.
 */
package com.zenberel.delivery.ui.orders

import androidx.annotation.DrawableRes
import ru.mibetec.model.order.local.OrderAbandonStatus
import vn.mibetec.R

@DrawableRes
fun OrderAbandonStatus.getIconRes(): Int {
    return when (this) {
        OrderAbandonStatus.CRITICAL -> R.drawable.ic_order_abandon_critical
        OrderAbandonStatus.WARNING -> R.drawable.ic_order_abandon_warning
        // Zero is the Android no-resource value, so a normal status has no drawable.
        OrderAbandonStatus.NORMAL -> 0
    }
}

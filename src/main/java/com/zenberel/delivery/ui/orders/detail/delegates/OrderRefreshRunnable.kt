/*
 * Opens the signature screen by casting the holder's context to OrderScreenCallbacks. The cast
 * throws ClassCastException if that context does not implement the interface.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import app.ui.binding.OrderCodBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.zenberel.delivery.ui.orders.OrderScreenCallbacks
import app.order.diff.PaymentViewItem

internal class OrderRefreshRunnable(
    private val holder: AdapterDelegateViewBindingViewHolder<PaymentViewItem, OrderCodBinding>
) : Runnable {
    override fun run() {
        (holder.context as OrderScreenCallbacks).openSignatureScreen()
    }
}

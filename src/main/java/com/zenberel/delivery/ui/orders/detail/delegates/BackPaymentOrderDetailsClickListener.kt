/*
 * Handles taps on the back-payment take-photo button: onClick passes the holder's context, the
 * OrderDetailsActivity class and an OpenOrderDetailsRunnable to ClickContextGuard.executeOnClick,
 * and the runnable, when run, asks the holder's context to open the finish screen.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.View
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrderScreenCallbacks
import com.zenberel.utils.ClickContextGuard
import app.ui.binding.OrderBackPaymentBinding
import app.order.diff.BackPaymentViewItem
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class BackPaymentOrderDetailsClickListener(
    private val holder: AdapterDelegateViewBindingViewHolder<BackPaymentViewItem, OrderBackPaymentBinding>
) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickContextGuard.executeOnClick(
            holder.context,
            OrderDetailsActivity::class.java,
            OpenOrderDetailsRunnable(holder)
        )
    }
    class OpenOrderDetailsRunnable(
        private val holder: AdapterDelegateViewBindingViewHolder<BackPaymentViewItem, OrderBackPaymentBinding>
    ) : Runnable {
        /**
         * The holder's context must implement OrderScreenCallbacks; otherwise this cast throws
         * ClassCastException.
         */
        override fun run() {
            (holder.context as OrderScreenCallbacks).openFinishScreen()
        }
    }
}

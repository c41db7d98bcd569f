package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.View
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrderScreenCallbacks
import com.zenberel.utils.ClickContextGuard
import app.ui.binding.OrderBackPaymentBinding
import app.order.diff.BackPaymentViewItem
import ob.a_2

/**
 * Attached to the take-photo button; the click is passed through ClickContextGuard together with
 * OrderDetailsActivity.
 */
internal class BackPaymentOrderDetailsClickListener(
    private val holder: a_2<BackPaymentViewItem, OrderBackPaymentBinding>
) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickContextGuard.executeOnClick(
            holder.c(),
            OrderDetailsActivity::class.java,
            OpenOrderDetailsRunnable(holder)
        )
    }
    class OpenOrderDetailsRunnable(
        private val holder: a_2<BackPaymentViewItem, OrderBackPaymentBinding>
    ) : Runnable {
        /**
         * Throws ClassCastException if the context does not implement OrderScreenCallbacks.
         */
        override fun run() {
            (holder.c() as OrderScreenCallbacks).openFinishScreen()
        }
    }
}

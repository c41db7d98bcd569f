/*
 * Click listener for the photo button. It hands ClickContextGuard the holder's context, read at
 * click time, together with the OrderDetailsActivity class and an OrderRefreshRunnable that opens
 * the signature screen.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.View
import app.ui.binding.OrderCodBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.utils.ClickContextGuard
import app.order.diff.PaymentViewItem

internal class OrderDetailsOpenClickListener(
    private val holder: AdapterDelegateViewBindingViewHolder<PaymentViewItem, OrderCodBinding>
) : View.OnClickListener {
    override fun onClick(view: View?) {
        ClickContextGuard.executeOnClick(
            holder.context,
            OrderDetailsActivity::class.java,
            OrderRefreshRunnable(holder)
        )
    }
}

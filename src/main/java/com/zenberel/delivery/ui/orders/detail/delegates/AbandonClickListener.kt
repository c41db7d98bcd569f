package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.View
import app.order.diff.AbandonViewItem
import app.ui.binding.AbandonOrderItemBinding
import com.zenberel.delivery.ui.orders.OrderScreenCallbacks
import ob.a_2

internal class AbandonClickListener(
    private val holder: a_2<AbandonViewItem, AbandonOrderItemBinding>
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The value from holder.c() must implement OrderScreenCallbacks, or the click throws
        // ClassCastException.
        val callbacks = holder.c() as OrderScreenCallbacks
        // Uses the abandon state of the item bound at click time.
        callbacks.showAbandonDialog(holder.d().abandonState)
    }

}

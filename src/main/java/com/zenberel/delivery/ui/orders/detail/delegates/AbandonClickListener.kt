/*
 * Handles clicks on the abandon button by passing the abandon state of the holder's current item
 * to the screen's showAbandonDialog.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.View
import app.order.diff.AbandonViewItem
import app.ui.binding.AbandonOrderItemBinding
import com.zenberel.delivery.ui.orders.OrderScreenCallbacks
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class AbandonClickListener(
    private val holder: AdapterDelegateViewBindingViewHolder<AbandonViewItem, AbandonOrderItemBinding>
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The value from holder.context must implement OrderScreenCallbacks, or the click throws
        // ClassCastException.
        val callbacks = holder.context as OrderScreenCallbacks
        // holder.item is read at click time, so after the holder is rebound the dialog gets the
        // new item's state.
        callbacks.showAbandonDialog(holder.item.abandonState)
    }

}

/*
 * Long-click listener for the order description row that turns on the cursor of the client notes
 * field.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.View
import app.order.diff.OldHeaderItem
import app.ui.binding.OrderDescriptionViewHolderBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class CursorVisibleLongClickListener(
    private val holder: AdapterDelegateViewBindingViewHolder<OldHeaderItem, OrderDescriptionViewHolderBinding>
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        holder.binding.clientNotes.isCursorVisible = true
        // Returning false reports the long click as not consumed, so the view's default long-press
        // handling can still proceed.
        return false
    }
}

/*
 * Binds one order detail row from the holder's current OrderDetailViewItem: an icon, three text
 * lines and a warning tint when something changed.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.graphics.drawable.ColorDrawable
import app.order.diff.OrderDetailViewItem
import app.ui.binding.OrderDetailViewHolderBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ru.mibetec.base.utils.getColor
import templates.iconResId
import vn.mibetec.R

internal class OrderDetailBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<OrderDetailViewItem, OrderDetailViewHolderBinding>
) : (List<Any>) -> Unit {
    override fun invoke(items: List<Any>) {
        // A null icon maps to resource id 0 instead of skipping the assignment, so every bind
        // overwrites the previous row's icon.
        holder.binding.view.icon = holder.item.icon?.iconResId() ?: 0

        holder.binding.view.setDetails(
            holder.item.primaryText,
            holder.item.secondaryText,
            holder.item.mutedText
        )

        // Assigning null in the unchanged case removes a tint left by a previously bound changed
        // item.
        holder.binding.root.background = if (holder.item.isSomethingChanged) {
            ColorDrawable(
                getColor(holder.binding.root.context, R.color.warning_20)
            )
        } else {
            null
        }
    }
}

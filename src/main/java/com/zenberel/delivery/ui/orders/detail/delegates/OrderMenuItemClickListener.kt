/*
 * Handles clicks on the order description popup menu. Help records an analytics event with the
 * order id and its analytics type, then opens the help screen with the order details source. Edit
 * forwards to the hosting BaseOrderActivity.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.order.diff.OldHeaderItem
import app.ui.binding.OrderDescriptionViewHolderBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.zenberel.delivery.ui.help.HelpActivity
import com.zenberel.delivery.ui.orders.BaseOrderActivity
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.HelpEvents
import ru.mibetec.model.analytics.events.OrderDetailsHelpTapEvent
import vn.mibetec.R

internal class OrderMenuItemClickListener(
    private val holder: AdapterDelegateViewBindingViewHolder<OldHeaderItem, OrderDescriptionViewHolderBinding>
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return if (item.itemId == R.id.help) {
            Analytics.track(
                OrderDetailsHelpTapEvent(
                    holder.item.order.id,
                    holder.item.order.type.toAnalyticsType()
                )
            )
            HelpActivity.start(holder.context, HelpEvents.Source.ORDER_DETAILS)
            // True marks the help click as handled.
            true
        } else if (item.itemId == R.id.edit) {
            (holder.context as BaseOrderActivity).onEditOrderClicked()
            // The edit branch returns false after acting, so the click is reported as not handled.
            false
        } else {
            false
        }
    }
}

/*
 * Click handler for the description row's menu button that builds a popup from the order details
 * menu in the popup overlay style. It hides the edit entry for orders that are not editable and
 * routes item clicks to OrderMenuItemClickListener through the same holder.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import app.order.diff.OldHeaderItem
import app.ui.binding.OrderDescriptionViewHolderBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import vn.mibetec.R

internal class MenuOpenClickListener(
    private val holder: AdapterDelegateViewBindingViewHolder<OldHeaderItem, OrderDescriptionViewHolderBinding>
) : View.OnClickListener {
    override fun onClick(view: View) {
        val wrapper = ContextThemeWrapper(holder.context, R.style.ApplicationTheme_PopupOverlay)
        val popup = PopupMenu(wrapper, view)
        popup.inflate(R.menu.order_details_menu)

        // Read from holder.item at click time, so it reflects whichever item the holder currently
        // shows.
        if (!holder.item.order.isEditable) {
            popup.menu.findItem(R.id.edit).isVisible = false
        }

        popup.setOnMenuItemClickListener(OrderMenuItemClickListener(holder))

        popup.show()
    }
}

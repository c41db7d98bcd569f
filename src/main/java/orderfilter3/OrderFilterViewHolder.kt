/*
 * Binds an order filter row's title, optional subtitle and switch state, and sends the filter's id
 * to one callback when either the row or its action view is tapped.
 */
package orderfilter3

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.core2.ViewIds
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.base.utils.setTextOrHide

class OrderFilterViewHolder(
    override val containerView: View,
    private val onOrderFilterClicked: (Int) -> Unit
) : BaseViewHolder<OrderFilterViewItem>(containerView) {

    override fun bind(data: OrderFilterViewItem) {
        // Listeners are reattached on every bind so their closures capture the current item; if
        // they were set only once, a recycled holder would report the previous filter.
        containerView.setOnClickListener { onRowClicked(data, it) }
        containerView.findViewById<View>(ViewIds.action).setOnClickListener { onActionClicked(data, it) }

        containerView.findViewById<TextView>(ViewIds.titleView).text = data.title
        containerView.findViewById<TextView>(ViewIds.subtitleView).setTextOrHide(data.subtitle)
        // The switch is set from the item on each bind, and the holder attaches no listener to it.
        containerView.findViewById<SwitchCompat>(ViewIds.switch_order_filter).isChecked = data.isChecked
    }

    /**
     * Both handlers ignore the clicked view and send the same id.
     */
    private fun onRowClicked(data: OrderFilterViewItem, view: View) {
        onOrderFilterClicked(data.orderFilterId)
    }

    private fun onActionClicked(data: OrderFilterViewItem, view: View) {
        onOrderFilterClicked(data.orderFilterId)
    }
}

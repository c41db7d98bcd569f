/*
 * Shows an order row with its number and address, and passes the order id to the callback when the
 * row is tapped. bind stores the item that onClick reads, so a tap reports the most recently bound
 * order.
 */
package app.valsalia

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core2.ViewIds
import app.selvira.ManualAssignOrderItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.base.utils.setHtmlTextOrHide
import vn.mibetec.R

class ManualAssignOrderViewHolder(parent: ViewGroup, private val callback: (Long) -> Unit) :
        BaseViewHolder<ManualAssignOrderItem>(parent, R.layout.manual_assign_item_order),
        View.OnClickListener {

    private var order: ManualAssignOrderItem? = null
    private val views = mutableMapOf<Int, View>()

    override fun bind(data: ManualAssignOrderItem) {
        // Stored for onClick because the holder is reused for different orders.
        order = data
        findViewCached<TextView>(ViewIds.id)!!.setHtmlTextOrHide(data.orderNumber)
        findViewCached<TextView>(ViewIds.address)!!.text = data.address
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        order?.let { callback(it.orderId) }
    }

    private fun <T : View> findViewCached(id: Int): T? {
        // A view that is not found returns null and stays uncached, so the next call searches
        // again.
        return views.getOrPut(id) { itemView.findViewById<T>(id) ?: return null } as T
    }
}

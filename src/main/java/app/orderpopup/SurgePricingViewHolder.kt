/*
 * Shows the surge pricing text from its item in a single text view. It inflates the surge
 * indicator layout rather than one of the order-popup layouts. The view reference is cached by id
 * after its first lookup.
 */
package app.orderpopup

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core2.ViewIds
import orderdetail.SurgePricingItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import vn.mibetec.R

class SurgePricingViewHolder(
    parent: ViewGroup
) : BaseViewHolder<SurgePricingItem>(parent, R.layout.surge_pricing_indicator_fragment) {

    private val cachedViews = mutableMapOf<Int, View>()

    override fun bind(data: SurgePricingItem) {
        (findCachedView(ViewIds.surgeText) as TextView).text = data.text
    }

    /**
     * Looks the view up in the container once and caches it by id.
     */
    fun findCachedView(id: Int): View? {
        var view = cachedViews[id]
        if (view == null) {
            // If nothing is found, null is returned without caching, and the cast in bind then
            // throws.
            view = containerView?.findViewById<View>(id) ?: return null
            cachedViews[id] = view
        }
        return view
    }
}

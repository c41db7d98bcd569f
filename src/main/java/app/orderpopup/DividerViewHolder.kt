/*
 * Paints a single divider row with the color carried by its item. The view is found once through
 * the id cache and reused on later binds.
 */
package app.orderpopup

import android.view.View
import android.view.ViewGroup
import app.core2.ViewIds
import orderdetail.DividerItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import vn.mibetec.R

class DividerViewHolder(
    parent: ViewGroup
) : BaseViewHolder<DividerItem>(parent, R.layout.order_popup_divider_view_holder) {

    private val cachedViews = mutableMapOf<Int, View>()

    override fun bind(data: DividerItem) {
        // The !! throws if the layout lacks the divider id, since findCachedView returns null for
        // a view it cannot find.
        findCachedView(ViewIds.divider)!!.setBackgroundColor(data.color)
    }

    /**
     * Looks the view up in the container once and caches it by id.
     */
    fun findCachedView(id: Int): View? {
        var view = cachedViews[id]
        if (view == null) {
            view = containerView?.findViewById<View>(id) ?: return null
            cachedViews[id] = view
        }
        return view
    }
}

/*
 * Renders a blank Space whose height, in pixels as layoutParams expects, is taken from each bound
 * item. The view is found once and then reused from the id cache.
 */
package app.orderpopup

import android.view.View
import android.view.ViewGroup
import android.widget.Space
import app.core2.ViewIds
import orderdetail.SpaceItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import vn.mibetec.R

class SpaceViewHolder(
    parent: ViewGroup
) : BaseViewHolder<SpaceItem>(parent, R.layout.order_popup_space_view_holder) {

    private val cachedViews = mutableMapOf<Int, View>()
    /**
     * Changing layoutParams in place does not by itself trigger a new measure pass, so
     * requestLayout follows the height change.
     */
    override fun bind(data: SpaceItem) {
        (findCachedView(ViewIds.space) as Space).layoutParams.height = data.height
        (findCachedView(ViewIds.space) as Space).requestLayout()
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

/*
 * Binds a row made of an icon and a text. The item's icon value is mapped to a drawable resource
 * through iconResId, and the item's text is set beside it. Both views are reached through the
 * per-holder id cache, so rebinding a recycled row repeats no findViewById call.
 */
package app.orderpopup

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.core2.ViewIds
import orderdetail.IconifiedItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import templates.iconResId
import vn.mibetec.R

class IconifiedViewHolder(parent: ViewGroup) : BaseViewHolder<IconifiedItem>(
    parent,
    R.layout.order_popup_iconified_view_holder
) {

    private val cachedViews = mutableMapOf<Int, View>()

    override fun bind(data: IconifiedItem) {
        (findCachedView(ViewIds.iconImage) as AppCompatImageView).setImageResource(data.icon.iconResId())
        (findCachedView(ViewIds.iconText) as AppCompatTextView).text = data.text
    }

    /**
     * Looks the view up in the container once and caches it by id.
     */
    fun findCachedView(id: Int): View? {
        var view = cachedViews[id]
        if (view == null) {
            // A null container or an unknown id ends the lookup with null and leaves the map
            // unchanged.
            view = containerView?.findViewById<View>(id) ?: return null
            cachedViews[id] = view
        }
        return view
    }
}

/*
 * Displays a "more addresses" row whose icon is tinted once in init. bind reads nothing from the
 * item, so the row always looks as its layout and that tint make it.
 */
package app.orderpopup

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.core2.ViewIds
import orderdetail.MoreAddressesItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import vn.mibetec.R

class MoreAddressesViewHolder(
    parent: ViewGroup
) : BaseViewHolder<MoreAddressesItem>(parent, R.layout.order_popup_more_addresses_view_holder) {

    private val cachedViews = mutableMapOf<Int, View>()
    /**
     * The map declaration must stay above this block, because initializers run top to bottom and
     * the lookup needs the map to exist already.
     */
    init {
        (findCachedView(ViewIds.moreAddressesIcon) as AppCompatImageView).imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_20))
    }

    override fun bind(data: MoreAddressesItem) {
        // Nothing to do.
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

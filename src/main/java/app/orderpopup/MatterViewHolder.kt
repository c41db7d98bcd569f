/*
 * Shows the order's matter description in a text view next to an icon. The icon tint is fixed once
 * in init from a gray color resource because it does not depend on the bound item, and bind only
 * replaces the text.
 */
package app.orderpopup

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.core2.ViewIds
import orderdetail.MatterItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import vn.mibetec.R

class MatterViewHolder(
    parent: ViewGroup
) : BaseViewHolder<MatterItem>(parent, R.layout.order_popup_matter_view_holder) {

    private val cachedViews = mutableMapOf<Int, View>()
    /**
     * cachedViews is declared above this block on purpose. Kotlin runs property initializers and
     * init blocks in source order, so findCachedView would hit an unset map if the order were
     * swapped.
     */
    init {
        (findCachedView(ViewIds.matterIcon) as AppCompatImageView).imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_55))
    }

    override fun bind(data: MatterItem) {
        (findCachedView(ViewIds.matterText) as AppCompatTextView).text = data.matterDescription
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

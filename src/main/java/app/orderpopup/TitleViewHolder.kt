/*
 * Renders a title row. The medium font is applied once in init because it is the same for every
 * item, and bind only swaps the text.
 */
package app.orderpopup

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import app.core2.ViewIds
import orderdetail.TitleItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import vn.mibetec.R

class TitleViewHolder(
    parent: ViewGroup
) : BaseViewHolder<TitleItem>(parent, R.layout.order_popup_title_view_holder) {

    private val cachedViews = mutableMapOf<Int, View>()
    /**
     * This runs after cachedViews is set up, since initializers execute in declaration order. The
     * typeface is set on the cached title view, so later binds keep it.
     */
    init {
        (findCachedView(ViewIds.title) as AppCompatTextView).typeface = ResourcesCompat.getFont(context, R.font.ping_medium)
    }

    override fun bind(data: TitleItem) {
        (findCachedView(ViewIds.title) as AppCompatTextView).text = data.text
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

/*
 * Binds a spacer row: the style shows or hides the divider, and the item's height in dp becomes
 * the container's minimum height in pixels. Views are found once in the container and kept by id
 * for later binds.
 */
package app.ui.space

import android.view.View
import app.core2.ViewIds
import com.zenberel.delivery.ui.order_batch.items.space.SpaceViewItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.base.utils.dpToPxInt

class SpaceViewHolder(override val containerView: View) : BaseViewHolder<SpaceViewItem>(containerView) {

    val findViewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun bind(data: SpaceViewItem) {
        // Any style not listed here leaves the divider's visibility as the holder's previous bind
        // set it.
        when (data.style) {
            SpaceViewItem.Style.BLANK_SPACE -> findCachedViewById(ViewIds.divider)!!.visibility = View.GONE
            SpaceViewItem.Style.HORIZONTAL_DIVIDER -> findCachedViewById(ViewIds.divider)!!.visibility = View.VISIBLE
            else -> {
            }
        }

        containerView.minimumHeight = dpToPxInt(data.heightDp)
    }

    // Looks a view up in the container once and keeps it by id
    fun findCachedViewById(id: Int): View? {
        var view = findViewCache[id]
        if (view == null) {
            view = containerView.findViewById(id) ?: return null
            findViewCache[id] = view
        }
        return view
    }
}

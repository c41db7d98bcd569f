package ui.orderfilters

import android.view.View
import app.core2.ViewIds
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.base.utils.dpToPxInt

/**
 * A gap of the item's height in dp between two rows of the order filter list.
 */
class SpaceViewHolder(view: View) : BaseViewHolder<OrderFiltersSpaceViewItem>(view) {
    override fun bind(item: OrderFiltersSpaceViewItem) {
        val space = itemView.findViewById<View>(ViewIds.space)
        space.layoutParams.height = dpToPxInt(item.sizeDp)
        space.requestLayout()
    }
}

/*
 * Writes an OrderFiltersTitleViewItem's title into the row's text view with id ViewIds.title.
 */
package ui.ordertitle

import android.view.View
import android.widget.TextView
import app.core2.ViewIds
import filtertitle.OrderFiltersTitleViewItem
import ru.mibetec.base.ui.adapter.BaseViewHolder

/**
 * The heading row of the order filter list.
 */
class TitleViewHolder(view: View) : BaseViewHolder<OrderFiltersTitleViewItem>(view) {
    override fun bind(item: OrderFiltersTitleViewItem) {
        // The view is looked up on every bind rather than cached.
        itemView.findViewById<TextView>(ViewIds.title).text = item.title
    }
}

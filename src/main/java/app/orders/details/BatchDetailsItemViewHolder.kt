/*
 * Binds a DetailsItem into the row's DetailItemView by converting the optional icon to a drawable
 * resource id and passing the three texts to setDetails.
 */
package app.orders.details

import android.view.ViewGroup
import app.core2.ViewIds
import ru.mibetec.base.formatter.templates.DetailItemView
import ru.mibetec.base.ui.adapter.BaseViewHolder
import templates.iconResId
import vn.mibetec.R

internal class BatchDetailsItemViewHolder(parent: ViewGroup) :
    BaseViewHolder<DetailsItem>(parent, R.layout.orders_batch_details_details_item_view_holder) {
    override fun bind(data: DetailsItem) {
        itemView.findViewById<DetailItemView>(ViewIds.detailItemView).apply {
            // A null icon still sets 0, so a reused holder does not keep the icon from its
            // previous item.
            icon = data.icon?.let { it.iconResId() } ?: 0
        }
        itemView.findViewById<DetailItemView>(ViewIds.detailItemView).setDetails(data.primaryText, data.secondaryText, data.mutedText)
    }
}

/*
 * Fills a recycled row view from an AddressPointViewItem, finding its views by id on each bind,
 * tinting the index badge with the item's color and greying the address when the item is dimmed.
 */
package app.addresspoint

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import app.core2.ViewIds
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.base.utils.dpToPxInt
import vn.mibetec.R

class AddressPointViewHolder(
    override val containerView: View
) : BaseViewHolder<AddressPointViewItem>(containerView) {

    override fun bind(data: AddressPointViewItem) {
        val res = containerView.resources

        val index = containerView.findViewById<TextView>(ViewIds.pointIndex)
        // A fresh drawable is built on every bind, so a recycled row never keeps the previous
        // item's stroke color.
        index.background = GradientDrawable().also {
            it.shape = GradientDrawable.OVAL
            it.setStroke(dpToPxInt(1), data.color)
            it.setColor(res.getColor(R.color.background_front))
        }
        index.setTextColor(data.color)
        index.text = data.visibleIndex.toString()

        val address = containerView.findViewById<TextView>(ViewIds.address)
        address.text = data.address
        address.setTextColor(
                if (data.isDimmed) res.getColor(R.color.text_secondary)
                else res.getColor(R.color.text_primary)
        )
    }

}

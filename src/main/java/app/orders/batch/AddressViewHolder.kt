/*
 * View holder for one address row of an order batch: bind stores the item and fills its texts,
 * greys out dimmed rows and highlights rows with history, and the click listener set once in init
 * reports the bound address id.
 */
package app.orders.batch

import android.view.View
import kotlinx.android.synthetic.main.order_batch_details_address_view_holder.*
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.base.utils.setTextOrHide
import vn.mibetec.R

class AddressViewHolder(
    override val containerView: View,
    private val onAddressClicked: (String) -> Unit,
) : BaseViewHolder<AddressViewItem>(containerView) {

    private lateinit var data: AddressViewItem

    init {
        // The listener reads data at click time, so it reports the latest bound item; bind must
        // run before any click.
        containerView.setOnClickListener { onAddressClicked(data.addressId) }
    }

    override fun bind(data: AddressViewItem) {
        this.data = data

        text_time.text = data.time

        buyoutView.setTextOrHide(data.buyout)
        takingView.setTextOrHide(data.taking)
        text_order_title.text = data.orderTitle

        // Dimmed rows use the secondary color on time and amount views; the order title keeps its
        // own color.
        val textColor =
            if (data.isDimmed) containerView.resources.getColor(R.color.text_secondary) else containerView.resources.getColor(R.color.text_primary)
        text_time.setTextColor(textColor)
        buyoutView.setTextColor(textColor)
        takingView.setTextColor(textColor)
        if (data.hasHistory) {
            containerView.setBackgroundResource(R.drawable.bg_order_batch_details_address_view_holder_highlighted)
        } else {
            containerView.setBackgroundResource(R.drawable.bg_order_batch_details_address_view_holder)
        }
    }
}

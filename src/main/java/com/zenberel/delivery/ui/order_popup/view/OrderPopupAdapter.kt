/*
 * Shows a list of popup rows of mixed kinds in a RecyclerView, picking a view holder from each
 * item's layoutId and binding the item at that position. Each assignment to items diffs the old
 * list against the new one through ItemsDiffCallback and dispatches only the changes, so unchanged
 * rows are not rebound. The accept and reject callbacks given to the constructor reach only the
 * action-button holder.
 */
package com.zenberel.delivery.ui.order_popup.view

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import orderdetail.AddressItem
import app.orderpopup.AcceptRejectViewHolder
import app.orderpopup.AddressViewHolder
import app.orderpopup.DividerViewHolder
import app.orderpopup.IconifiedViewHolder
import app.orderpopup.MatterViewHolder
import app.orderpopup.MoreAddressesViewHolder
import app.orderpopup.PaymentViewHolder
import app.orderpopup.SpaceViewHolder
import app.orderpopup.SurgePricingViewHolder
import app.orderpopup.TitleViewHolder
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import vn.mibetec.R

internal class OrderPopupAdapter(
    private val onAcceptButtonClicked: () -> Unit,
    private val onRejectButtonClicked: () -> Unit,
) : RecyclerView.Adapter<BaseViewHolder<AdapterItem>>() {
    var items: List<AdapterItem> = listOf()
        set(value) {
            // The previous list is kept before the field is overwritten, because the diff needs
            // both lists and getItemCount must already return the new size when the updates are
            // dispatched.
            val oldValue = field
            field = value
            // The diff is computed on the calling thread, so large lists cost time on that thread.
            DiffUtil.calculateDiff(ItemsDiffCallback(oldValue, value)).dispatchUpdatesTo(this)
        }

    override fun onBindViewHolder(holder: BaseViewHolder<AdapterItem>, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AdapterItem> {
        // viewType is the layoutId returned by getItemViewType, so every layoutId an item can
        // carry needs a branch here, and an unmatched id throws.
        return when (viewType) {
            R.id.address_view_item -> AddressViewHolder(parent)
            R.id.divider_view_item -> DividerViewHolder(parent)
            R.id.space_view_item -> SpaceViewHolder(parent)
            R.id.title_view_item -> TitleViewHolder(parent)
            R.id.matter_view_item -> MatterViewHolder(parent)
            R.id.payment_view_item -> PaymentViewHolder(parent)
            R.id.more_addresses_view_item -> MoreAddressesViewHolder(parent)
            R.id.buyout_view_item -> IconifiedViewHolder(parent)
            R.id.surge_pricing_view_item -> SurgePricingViewHolder(parent)
            R.id.action_buttons_view_item -> AcceptRejectViewHolder(
                parent = parent,
                onAcceptButtonClicked = onAcceptButtonClicked,
                onRejectButtonClicked = onRejectButtonClicked,
            )
            else -> throw IllegalStateException("Unknown view type")
        } as BaseViewHolder<AdapterItem>
    }

    override fun getItemCount() = items.size

    /**
     * The layoutId doubles as the view type, so rows that share a layout reuse each other's
     * holders.
     */
    override fun getItemViewType(position: Int) = items[position].layoutId

    class ItemsDiffCallback(
        private val oldItems: List<AdapterItem>,
        private val newItems: List<AdapterItem>
    ) : DiffUtil.Callback() {
        /**
         * Rows with different layoutIds never match, and two AddressItems match only on equal id.
         * Any other pair with the same layoutId counts as the same row. For example, an old and a
         * new title row are paired and rebound as a change rather than removed and inserted.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]

            if (oldItem.layoutId != newItem.layoutId) {
                return false
            }

            return if (oldItem is AddressItem && newItem is AddressItem) {
                oldItem.id == newItem.id
            } else {
                true
            }
        }

        /**
         * This relies on the items' equals, and any difference triggers a rebind of the row paired
         * above.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            return oldItem == newItem
        }

        override fun getNewListSize(): Int = newItems.size

        override fun getOldListSize(): Int = oldItems.size
    }
}

/*
 * Feeds a RecyclerView with a mixed list of AdapterItem values for batch details. Each item
 * reports an R.id view type through viewType(), onCreateViewHolder maps that id to a holder and
 * its layout, and onBindViewHolder hands the item at that position to the holder. setItems
 * replaces the whole list and lets DiffUtil, through DiffCallback, work out which updates to
 * dispatch. Only the address holder receives onAddressClicked.
 */
package batchdetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.addresspoint.AddressPointViewHolder
import app.orders.batch.AddressViewHolder
import app.orders.batch.AddressViewItem
import app.orders.details.BatchDetailsItemViewHolder
import app.ui.sections.SectionTitleViewHolder
import app.ui.space.SpaceViewHolder
import payment.PaymentViewHolder
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import vn.mibetec.R

class BatchDetailsAdapter(
    private val onAddressClicked: (String) -> Unit
) : RecyclerView.Adapter<BaseViewHolder<AdapterItem>>() {

    /**
     * Replaced as a whole by setItems and empty until the first call, so nothing is shown before
     * then.
     */
    private var items: List<AdapterItem> = listOf()

    override fun onBindViewHolder(viewHolder: BaseViewHolder<AdapterItem>, position: Int) {
        viewHolder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AdapterItem> {
        val inflater = LayoutInflater.from(parent.context)
        // A view type id not listed here fails with IllegalStateException. The cast to
        // BaseViewHolder<AdapterItem> is unchecked because of generic erasure.
        return when (viewType) {
            R.id.space_vh -> SpaceViewHolder(
                inflater.inflate(R.layout.orders_batch_details_space_view_holder, parent, false)
            )
            R.id.section_title_vh -> SectionTitleViewHolder(
                inflater.inflate(R.layout.orders_batch_details_section_title_view_holder, parent, false)
            )
            // Unlike the other holders, this one receives the parent instead of an already
            // inflated view.
            R.id.details_item_vh -> BatchDetailsItemViewHolder(parent)
            R.id.payment_vh -> PaymentViewHolder(
                inflater.inflate(R.layout.orders_batch_details_payment_view_holder, parent, false)
            )
            R.id.batch_address_vh -> AddressViewHolder(
                inflater.inflate(R.layout.orders_batch_details_address_view_holder, parent, false),
                onAddressClicked
            )
            R.id.address_point_vh -> AddressPointViewHolder(
                inflater.inflate(R.layout.orders_batch_details_address_point_view_holder, parent, false)
            )
            else -> error("Unknown view type")
        } as BaseViewHolder<AdapterItem>
    }

    fun setItems(value: List<AdapterItem>) {
        // The old list is kept for the diff. items must point at the new list before dispatching,
        // because the notifications make RecyclerView read counts and items from the adapter at
        // once.
        val oldItems = items
        items = value
        val diffResult = DiffUtil.calculateDiff(DiffCallback(oldItems, value))
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType()
    }

    class DiffCallback(
        private val oldList: List<AdapterItem>,
        private val newList: List<AdapterItem>
    ) :
        DiffUtil.Callback() {
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // Items of different classes never match. An AddressViewItem keeps its identity by
            // addressId, so an edited address is rebound in place. Other items match only when
            // fully equal, so any change to them becomes a removal plus an insertion.
            if (oldItem::class != newItem::class) return false
            if (oldItem is AddressViewItem && newItem is AddressViewItem) {
                return oldItem.addressId == newItem.addressId
            }
            return areContentsTheSame(oldItemPosition, newItemPosition)
        }

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size
    }
}

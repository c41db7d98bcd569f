/*
 * Shows a mixed list of dates, orders, order batches, a paging row and contract rows, handing each
 * item to one of six delegates that forward clicks to the constructor callbacks. updateItems
 * replaces the list and uses DiffUtil to send fine-grained change notifications.
 * createItemDecoration builds a DividerDecoration whose rule reads this adapter's current items,
 * so the dividers follow every update.
 */
package com.zenberel.delivery.ui.orders.list

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import com.zenberel.delivery.ui.orders.list.contract.contractFooterAdapterDelegate
import com.zenberel.delivery.ui.orders.list.contract.contractHeaderAdapterDelegate
import com.zenberel.delivery.ui.orders.list.date.DateViewItem
import com.zenberel.delivery.ui.orders.list.date.dateAdapterDelegate
import com.zenberel.delivery.ui.orders.list.order.OrderViewItem
import com.zenberel.delivery.ui.orders.list.order.orderDelegateAdapter
import com.zenberel.delivery.ui.orders.list.order_batch.OrderBatchViewItem
import com.zenberel.delivery.ui.orders.list.order_batch.orderBatchAdapterDelegate
import com.zenberel.delivery.ui.orders.list.paging.createPagingAdapterDelegate
import contract.ContractId
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import ru.mibetec.base.ui.adapter.AdapterItem

class OrdersAdapter(
    onOrderClicked: (String) -> Unit,
    onOrderLongClicked: (String) -> Boolean = { false },
    onOrderBatchClicked: (Long) -> Unit = { },
    onOrderBatchLongClicked: (Long) -> Boolean = { false },
    onLoadNextPageClicked: () -> Unit = { },
    onContractDetailsClicked: (ContractId) -> Unit = { }
) : ListDelegationAdapter<List<AdapterItem>>(
    dateAdapterDelegate(),
    orderDelegateAdapter(onOrderClicked, onOrderLongClicked),
    orderBatchAdapterDelegate(onOrderBatchClicked, onOrderBatchLongClicked),
    createPagingAdapterDelegate(onLoadNextPageClicked),
    contractHeaderAdapterDelegate(onContractDetailsClicked),
    contractFooterAdapterDelegate()
)
{
    init {
        // items starts empty, so the first updateItems diffs against nothing and reports every item as
        // inserted.
        items = emptyList()
    }

    fun createItemDecoration(context: Context): DividerDecoration {
        // A divider goes under a row only when neither that row nor the next one is a
        // DateViewItem. For example, with [Date, Order, Order, Date, Order], position 0 is a date,
        // so it gets no divider. Position 1 is followed by an order, so it gets one. Position 2 is
        // followed by a date, so it gets none. Position 4 has no next item, getOrNull returns
        // null, and it gets a divider. For a position of -1, only the item at 0 matters.
        return DividerDecoration(context) {
            val viewHolderIsDate = items?.getOrNull(it) is DateViewItem
            val nextViewHolderIsDate = (items?.getOrNull(it + 1) is DateViewItem)
            !(viewHolderIsDate || nextViewHolderIsDate)
        }
    }

    fun updateItems(items: List<AdapterItem>) {
        val oldItems = this.items.orEmpty()
        // items is swapped before dispatchUpdatesTo, so anything reading it during the notifications
        // sees the new list.
        this.items = items
        // The trailing true asks DiffUtil to detect moved items, so a reordered item is reported
        // as a move.
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            // Size of the old list
            override fun getOldListSize() = oldItems.size

            // Size of the new list
            override fun getNewListSize() = items.size

            // Items are equal as a whole
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldItems[oldItemPosition] == items[newItemPosition]

            // Items are of the same type and refer to the same order or batch
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldItems[oldItemPosition]
                val newItem = items[newItemPosition]
                if (oldItem::class.java != newItem::class.java) {
                    return false
                }
                if (oldItem is OrderViewItem && newItem is OrderViewItem) {
                    return oldItem.orderId == newItem.orderId
                } else if (oldItem is OrderBatchViewItem && newItem is OrderBatchViewItem) {
                    return oldItem.orderBatchId == newItem.orderBatchId
                }
                // Rows of the same class that are neither orders nor batches, such as dates, count
                // as the same item. A change in one of them is reported as a content change at
                // that position rather than a removal plus an insertion.
                return true
            }
        }, true).dispatchUpdatesTo(this)
    }
}

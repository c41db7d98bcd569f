/*
 * Shows transaction rows and section headers in a RecyclerView, choosing each row's holder from
 * the item's viewType. setItems diffs each new list against the current one through DiffCallback
 * and dispatches only the changes. Clicks on transaction rows pass the transaction id to the
 * constructor callback.
 */
package com.zenberel.delivery.ui.transactions

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import viewholders.SectionHeaderViewHolder
import viewholders.TransactionViewHolder
import viewitems.SectionHeaderViewItem
import viewitems.TransactionViewItem
import vn.mibetec.R

class TransactionsAdapter(private val onTransactionClicked: (Long) -> Unit) :
    RecyclerView.Adapter<BaseViewHolder<AdapterItem>>() {
    private var items = emptyList<AdapterItem>()

    override fun onBindViewHolder(viewHolder: BaseViewHolder<AdapterItem>, position: Int) {
        viewHolder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AdapterItem> {
        // Any viewType other than these two ids throws, so every item given to setItems must
        // report one of them.
        return when (viewType) {
            R.id.transactionsBalanceTransactionViewItem -> TransactionViewHolder(parent, onTransactionClicked)
            R.id.transactionsSectionHeaderViewItem -> SectionHeaderViewHolder(parent)
            else -> throw IllegalStateException("Unknown view type")
        } as BaseViewHolder<AdapterItem>
    }

    fun setItems(value: List<AdapterItem>) {
        val prev = items
        // Set before dispatchUpdatesTo, because the binds that its notify calls can trigger must
        // read the new list.
        items = value

        val diffCallback = DiffCallback(prev, value)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        diffResult.dispatchUpdatesTo(this)
    }

    private class DiffCallback(
        private val oldList: List<AdapterItem>,
        private val newList: List<AdapterItem>
    ) : DiffUtil.Callback() {
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]

        /**
         * Different classes never match. Transactions match by id, headers by equality, and other
         * same-class items always match. Example: a TransactionViewItem with id 5 in both lists
         * but with changed data counts as the same item with changed contents, so its row updates
         * in place.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]

            if (oldItem::class.java != newItem::class.java) return false

            return when {
                oldItem is TransactionViewItem && newItem is TransactionViewItem ->
                    oldItem.id == newItem.id
                oldItem is SectionHeaderViewItem && newItem is SectionHeaderViewItem ->
                    oldItem == newItem
                else -> true
            }
        }

        override fun getNewListSize() = newList.size

        override fun getOldListSize() = oldList.size
    }

    override fun getItemCount(): Int = items.size
    override fun getItemViewType(position: Int) = items[position].viewType
}

/*
 * Shows government subsidy rows and a separate "no subsidies" row in a RecyclerView, and passes
 * each row's toggle events out through the two constructor callbacks. Each item's viewType picks
 * the view holder that is created for it. setItems is the only way to change the list: it swaps
 * the backing list and lets DiffUtil dispatch the minimal insert, remove, move and change
 * notifications, so rows animate instead of all being redrawn.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.toggle.OrderCheckViewHolder
import app.ui.toggle.SwitchViewHolder
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import subsidy.GovernmentSubsidyItem
import vn.mibetec.R

class GovernmentSubsidiesAdapter(
    private val onSubsidyCheckedChanged: (subsidyId: Long, checked: Boolean) -> Unit,
    private val onNoSubsidiesCheckedChanged: (checked: Boolean) -> Unit
) : RecyclerView.Adapter<BaseViewHolder<AdapterItem>>() {

    /**
     * Starts empty and is replaced only in setItems; getItemCount, getItemViewType and
     * onBindViewHolder all read this same list.
     */
    private var items: List<AdapterItem> = emptyList()

    override fun onBindViewHolder(viewHolder: BaseViewHolder<AdapterItem>, position: Int) {
        viewHolder.bind(items[position])
    }

    /**
     * The concrete holders are typed on their own item classes, so the result is cast to the
     * common type; an item handed to the wrong holder would fail at bind time, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AdapterItem> {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the value getItemViewType returned, which is the item's own viewType
        // resource id; any other id throws, so every item type needs a branch.
        return when (viewType) {
            R.id.governmentSubsidyViewItem ->  {
                val view = inflater.inflate(R.layout.government_subsidy_view_holder, parent, false)
                OrderCheckViewHolder(view, onSubsidyCheckedChanged)
            }

            R.id.noSubsidiesViewItem -> {
                val view = inflater.inflate(R.layout.government_subsidy_view_holder, parent, false)
                SwitchViewHolder(view, onNoSubsidiesCheckedChanged)
            }

            else -> throw IllegalStateException("Unknown view type")
        } as BaseViewHolder<AdapterItem>
    }

    fun setItems(value: List<AdapterItem>) {
        // The old list must be captured before reassigning so the diff compares old with new;
        // items is set before dispatching so the adapter already reports the new size when
        // RecyclerView handles the notifications.
        val oldItems = items
        items = value
        // Example: old [subsidy 1, subsidy 2] and new [subsidy 2] give one removal at position 0,
        // with subsidy 2 kept as the same row.
        DiffUtil.calculateDiff(SubsidiesDiffCallback(oldItems, value)).dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    private class SubsidiesDiffCallback(
        private val oldItems: List<AdapterItem>,
        private val newItems: List<AdapterItem>
    ) : DiffUtil.Callback() {

        override fun getNewListSize(): Int = newItems.size

        override fun getOldListSize(): Int = oldItems.size

        /**
         * Items of different classes are never the same row, and two subsidy items match on
         * subsidyId; any other pair of the same class counts as the same row, which fits a single
         * "no subsidies" entry.
         */
        override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean {
            val oldItem = oldItems[oldPos]
            val newItem = newItems[newPos]

            if (oldItem::class.java != newItem::class.java) {
                return false
            }

            if (oldItem is GovernmentSubsidyItem && newItem is GovernmentSubsidyItem) {
                return oldItem.subsidyId == newItem.subsidyId
            }

            return true
        }

        override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean {
            val oldItem = oldItems[oldPos]
            val newItem = newItems[newPos]
            // Relies on the items' equals, so a changed field such as a toggle state makes
            // DiffUtil rebind that row.
            return oldItem == newItem
        }
    }
}

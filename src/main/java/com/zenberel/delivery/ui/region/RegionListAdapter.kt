/*
 * Shows a list of regions in a RecyclerView where one row at a time can show a loading state.
 * Assigning items diffs the new list against the old one by region id and equality, and
 * selectPosition and clearSelection move the loading mark by notifying only the affected rows.
 * Clicks are passed to the constructor callback with the position and the item.
 */
package com.zenberel.delivery.ui.region

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.region.adapter.RegionItemViewHolder
import app.ui.region2.RegionViewItem
import vn.mibetec.R

class RegionListAdapter(
        private val onRegionClicked: (Int, RegionViewItem) -> Unit
) : RecyclerView.Adapter<RegionItemViewHolder>() {

    var items = emptyList<RegionViewItem>()
        get() = field
        set(value) {
            // The old list is kept before the field is replaced so DiffUtil can compare both lists
            // and send precise insert, remove, move and change events instead of a full redraw.
            val old = field
            field = value
            val diffResult = DiffUtil.calculateDiff(RegionDiffCallback(old, value))
            diffResult.dispatchUpdatesTo(this)
        }

    /**
     * Index of the row that shows the loading state; -1 means no row is marked.
     */
    private var selectedPosition = -1

    // Помечает позицию, для которой идёт смена региона
    fun selectPosition(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        // The previous row is redrawn too so that its loading state turns off; for example, moving
        // from 2 to 5 rebinds rows 2 and 5.
        if (previous >= 0) notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegionItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only the region_view_item view type is handled; any other value from getItemViewType
        // throws.
        return when (viewType) {
            R.id.region_view_item -> {
                RegionItemViewHolder(
                        inflater.inflate(R.layout.region_view_holder, parent, false),
                        onRegionClicked
                )
            }
            else -> throw IllegalStateException("Unknown view type")
        }
    }

    override fun onBindViewHolder(viewHolder: RegionItemViewHolder, position: Int) {
        val item = items[position]

        viewHolder.bind(item)
        viewHolder.setLoading(position == selectedPosition)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    fun clearSelection() {
        val selectedPosition = this.selectedPosition
        this.selectedPosition = -1
        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition)
        }
    }

    class RegionDiffCallback(
            private val oldItems: List<RegionViewItem>,
            private val newItems: List<RegionViewItem>) : DiffUtil.Callback() {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldItems[oldItemPosition].regionId == newItems[newItemPosition].regionId

        /**
         * Relies on RegionViewItem equality, so a change in the current flag makes the row rebind.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldItems[oldItemPosition] == newItems[newItemPosition]

        override fun getNewListSize() = newItems.size

        override fun getOldListSize() = oldItems.size
    }

}

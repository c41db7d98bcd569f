/*
 * Shows statistics rows in a RecyclerView. setItems swaps in a new list and lets DiffUtil compute
 * and dispatch the changes, while each item's own viewType selects the holder built in
 * onCreateViewHolder. Clicks on a row reach the callback given to the constructor.
 */
package com.zenberel.delivery.ui.profile.courier_info

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.ui.profile.courier_info.items.statistics.StatisticsType
import statistics.StatisticsItem
import statistics.StatisticsViewHolder
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import vn.mibetec.R

class StatisticsAdapter(private val onStatisticsClicked: (StatisticsType) -> Unit) :
    RecyclerView.Adapter<BaseViewHolder<AdapterItem>>() {

    /**
     * Replaced as a whole by setItems, which keeps the previous reference only long enough to diff
     * against it.
     */
    private var items: List<AdapterItem> = emptyList()

    override fun onBindViewHolder(
        viewHolder: BaseViewHolder<AdapterItem>,
        position: Int
    ) {
        viewHolder.bind(items[position])
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<AdapterItem> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // An item's viewType must equal this id; any other value throws, so a new kind of item
            // needs its own branch here.
            R.id.statistics_vh -> StatisticsViewHolder(
                inflater.inflate(R.layout.courier_info_statistics_view, parent, false),
                onStatisticsClicked
            )
            else -> throw IllegalStateException("Unknown view type")
        } as BaseViewHolder<AdapterItem>
    }

    fun setItems(value: List<AdapterItem>) {
        val oldItems = items
        items = value
        // The diff is computed on the calling thread against the previous list, then dispatched as
        // inserts, removals, moves and changes instead of a full refresh.
        DiffUtil.calculateDiff(StatisticsDiffCallback(oldItems, items)).dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size

    class StatisticsDiffCallback(
        private val oldList: List<AdapterItem>,
        private val newList: List<AdapterItem>
    ) : DiffUtil.Callback() {

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        /**
         * Rows are matched by their statistics type, so an entry whose type is unchanged counts as
         * the same row and is rebound only if equals reports different contents; entries that are
         * not StatisticsItem never match.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem is StatisticsItem && newItem is StatisticsItem && oldItem.type() == newItem.type()
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun getOldListSize(): Int {
            return oldList.size
        }
    }
}

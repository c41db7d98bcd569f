/*
 * RecyclerView adapter for the order filter list, which mixes filter rows, buyout inputs, titles
 * and spacers. Each item's viewType is an R.id that selects both the inflated layout and the view
 * holder. The two click callbacks go to the filter and buyout holders only. setItems replaces the
 * list and dispatches a DiffUtil result computed against the previous list.
 */
package orderfilter2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import orderfilter3.OrderFilterViewHolder
import orderfilter3.OrderFilterViewItem
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ui.buyoutinput.BuyoutInputViewHolder
import ui.buyoutinput.BuyoutInputViewItem
import ui.orderfilters.SpaceViewHolder
import ui.ordertitle.TitleViewHolder
import vn.mibetec.R

class OrderFilterAdapter(
    private val onOrderFilterClicked: (id: Int) -> Unit,
    private val onBuyoutInputClicked: (id: Int) -> Unit
) : RecyclerView.Adapter<BaseViewHolder<AdapterItem>>() {

    /**
     * Replaced only by setItems, so position lookups and diffing work on the same list.
     */
    private var items: List<AdapterItem> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AdapterItem> {
        val inflater = LayoutInflater.from(parent.context)
        // An unknown viewType throws here before any holder is built; the second when must cover
        // the same four ids.
        val itemView = when (viewType) {
            R.id.order_filter_buyout_input_vh -> inflater.inflate(R.layout.order_filter_buyout_input_view_holder, parent, false)
            R.id.order_filter_space_vh -> inflater.inflate(R.layout.order_filter_space_view_holder, parent, false)
            R.id.order_filter_title_vh -> inflater.inflate(R.layout.order_filter_title_view_holder, parent, false)
            R.id.order_filter_vh -> inflater.inflate(R.layout.order_filter_view_holder, parent, false)
            else -> throw IllegalStateException("Unknown view type")
        }
        // Each holder is typed for one item kind, so the cast relies on getItemViewType pairing
        // every holder with a matching item.
        @Suppress("UNCHECKED_CAST")
        return when (viewType) {
            R.id.order_filter_buyout_input_vh -> BuyoutInputViewHolder(
                itemView,
                onBuyoutInputClicked
            ) as BaseViewHolder<AdapterItem>

            R.id.order_filter_space_vh -> SpaceViewHolder(
                itemView
            ) as BaseViewHolder<AdapterItem>

            R.id.order_filter_title_vh -> TitleViewHolder(
                itemView
            ) as BaseViewHolder<AdapterItem>

            R.id.order_filter_vh -> OrderFilterViewHolder(
                itemView,
                onOrderFilterClicked
            ) as BaseViewHolder<AdapterItem>

            else -> throw IllegalStateException("Unknown view type")
        }
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder<AdapterItem>, position: Int) {
        viewHolder.bind(items[position])
    }

    override fun getItemCount() = items.size

    /**
     * The item reports its own view type, and onCreateViewHolder switches on that value.
     */
    override fun getItemViewType(position: Int) = items[position].viewType

    fun setItems(value: List<AdapterItem>) {
        // The callback takes the old list before items is reassigned, so the diff compares the
        // previous list with the new one.
        val diffCallback = DiffCallback(
            oldItems = items,
            newItems = value
        )
        items = value
        // calculateDiff runs on the calling thread, and its result then notifies the adapter of
        // inserts, removals, moves and changes.
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this)
    }

    private class DiffCallback(
        private val oldItems: List<AdapterItem>,
        private val newItems: List<AdapterItem>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldItems.size

        override fun getNewListSize() = newItems.size

        /**
         * Identity uses equals, so an item class without its own equals matches only the same
         * instance.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition] == newItems[newItemPosition]

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            // Items of different classes never count as unchanged, which also makes the type
            // checks below symmetric.
            if (oldItem::class != newItem::class) return false
            // Filter and buyout items compare by orderFilterId alone, so two OrderFilterViewItems
            // with id 5 count as unchanged whatever else they hold; any other type falls back to
            // areItemsTheSame.
            return when {
                oldItem is OrderFilterViewItem && newItem is OrderFilterViewItem -> oldItem.orderFilterId == newItem.orderFilterId
                oldItem is BuyoutInputViewItem && newItem is BuyoutInputViewItem -> oldItem.orderFilterId == newItem.orderFilterId
                else -> areItemsTheSame(oldItemPosition, newItemPosition)
            }
        }

    }

}

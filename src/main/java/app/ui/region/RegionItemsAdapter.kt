/*
 * Shows regions through adapter delegates. On each setItems it diffs the previous list against the
 * new one, so RecyclerView gets item-level change events. Two items count as the same entry when
 * both are RegionViewItems with an equal region. Their contents match when the items are equal.
 */
package app.ui.region

import androidx.recyclerview.widget.DiffUtil
import com.zenberel.delivery.ui.authorization.registration_v2.steps.region.items.region.RegionViewItem
import com.zenberel.delivery.ui.authorization.registration_v2.steps.region.items.region.regionDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import ru.mibetec.base.ui.adapter.AdapterItem

class RegionItemsAdapter(
    private val onRegionClicked: (RegionViewItem) -> Unit
) : ListDelegationAdapter<List<AdapterItem>>(regionDelegate(onRegionClicked)) {

    override fun setItems(items: List<AdapterItem>?) {
        // Taken before super.setItems(items) runs. Null becomes an empty list, so the first call diffs
        // against zero items.
        val oldItems: List<AdapterItem> = getItems().orEmpty()
        // The new list is stored before the diff runs, so the dispatched notifications line up
        // with the data the adapter now holds.
        super.setItems(items)

        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldItems.size

            override fun getNewListSize(): Int = items.orEmpty().size

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldItems[oldItemPosition] == items!![newItemPosition]

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem: AdapterItem = oldItems[oldItemPosition]
                val newItem: AdapterItem = items!![newItemPosition]

                // Any non-region item never matches, so a change to it shows as a removal plus an
                // insertion.
                return if (oldItem is RegionViewItem && newItem is RegionViewItem) {
                    oldItem.region == newItem.region
                } else {
                    false
                }
            }
        }).dispatchUpdatesTo(this)
    }
}

/*
 * Shows a list of adapter items through a single country delegate and animates changes between
 * successive lists. updateItems stores the new list through setItems first, then has DiffUtil
 * compare the old and new lists with ItemsDiffCallback and dispatches the resulting inserts,
 * removals, moves and changes to this adapter. Two rows count as the same entry only when both are
 * CountryItem with an equal country.
 */
package app.countries

import androidx.recyclerview.widget.DiffUtil
import com.zenberel.delivery.ui.country.list.items.country.CountryItem
import com.zenberel.delivery.ui.country.list.items.country.countryAdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import ru.mibetec.base.ui.adapter.AdapterItem

class CountryListAdapter(
    private val onCountryClicked: (CountryItem) -> Unit
) : ListDelegationAdapter<List<AdapterItem>>(countryAdapterDelegate(onCountryClicked)) {

    fun updateItems(items: List<AdapterItem>) {
        // Capture the current list before setItems replaces it; a null list counts as empty, so the first
        // update reports every item as inserted.
        val oldItems = this.items ?: emptyList()
        val newItems = items
        // The new list is stored before dispatching, so when the dispatched notifications make
        // RecyclerView rebind rows, the adapter already returns the new items.
        super.setItems(items)
        val diffResult = DiffUtil
            .calculateDiff(ItemsDiffCallback(oldItems, newItems))
        diffResult.dispatchUpdatesTo(this)
    }


    class ItemsDiffCallback(
        private val oldItems: List<AdapterItem>,
        private val newItems: List<AdapterItem>
    ) : DiffUtil.Callback() {
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return when (val old = oldItems[oldItemPosition]) {
                is CountryItem -> {
                    val new = newItems[newItemPosition]
                    // A CountryItem is never matched with an item of another type, even at the
                    // same position.
                    new is CountryItem && old.country == new.country
                }
                else -> {
                    // Non-country items never match, so DiffUtil treats them as a removal plus an
                    // insertion instead of an in-place change.
                    false
                }
            }
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        override fun getOldListSize(): Int {
            return oldItems.size
        }
    }
}

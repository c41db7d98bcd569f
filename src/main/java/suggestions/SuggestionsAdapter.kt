/*
 * Feeds a RecyclerView with SectionHeaderItem rows. Each row is shown by an
 * AddressSuggestionViewHolder, which receives the click callback when it is created. submitList
 * swaps the whole list at once.
 */
package suggestions

import address.AddressSuggestionViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.list.SectionHeaderItem
import ru.mibetec.ui.address_selection.AddressSelectionLayouts

/**
 * The address suggestions' list: a row for each suggestion (its title and subtitle); a tapped row goes to [onClick].
 */
class SuggestionsAdapter(
    private val onClick: (SectionHeaderItem) -> Unit
) : RecyclerView.Adapter<AddressSuggestionViewHolder>() {

    private var items: List<SectionHeaderItem> = emptyList()

    fun submitList(items: List<SectionHeaderItem>) {
        this.items = items
        // Every row is rebound with no diffing or item animations. The adapter keeps the caller's
        // list itself, not a copy.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * viewType is ignored: every row inflates the same address item layout and gets the same
     * onClick.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AddressSuggestionViewHolder(
        LayoutInflater.from(parent.context).inflate(AddressSelectionLayouts.addressItemLayoutId, parent, false),
        onClick
    )

    override fun onBindViewHolder(holder: AddressSuggestionViewHolder, position: Int) = holder.bind(items[position])
}

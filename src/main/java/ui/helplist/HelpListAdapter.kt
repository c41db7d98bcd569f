/*
 * Shows help sections, instructions and extras in a RecyclerView. setItems swaps in a new list and
 * lets DiffUtil dispatch the changes. onCreateViewHolder picks a holder from the item's viewType
 * and gives it the matching click callback. onBindViewHolder passes the item at that position to
 * the holder's bind.
 */
package ui.helplist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import helpinstruction.HelpInstructionViewHolder
import helpinstruction.HelpInstructionViewItem
import helpsection.HelpSectionViewHolder
import helpsection.HelpSectionViewItem
import jaltevex.HelpExtraViewHolder
import jaltevex.HelpExtraViewItem
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import vn.mibetec.R

class HelpListAdapter(
    private val onSectionClicked: (sectionId: Long) -> Unit,
    private val onInstructionClicked: (instructionId: Long) -> Unit,
    private val onExtraClicked: (extraType: String) -> Unit
) : RecyclerView.Adapter<BaseViewHolder<AdapterItem>>() {

    private var items: List<AdapterItem> = listOf()

    fun setItems(value: List<AdapterItem>) {
        // The old list is kept so the diff compares old against new. The diff runs on the calling
        // thread, and items already holds the new list when the updates are dispatched.
        val oldItems = items
        items = value
        DiffUtil.calculateDiff(DiffCallback(oldItems, value)).dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AdapterItem> {
        val inflater = LayoutInflater.from(parent.context)
        // Instructions and extras inflate the same layout but get different holders and callbacks.
        // Any other view type throws IllegalStateException through error().
        val viewHolder: BaseViewHolder<*> = when (viewType) {
            R.id.help_section_vh -> HelpSectionViewHolder(inflater.inflate(R.layout.help_section_item, parent, false), onSectionClicked)
            R.id.help_instruction_vh -> HelpInstructionViewHolder(inflater.inflate(R.layout.help_list_item, parent, false), onInstructionClicked)
            R.id.help_extra_vh -> HelpExtraViewHolder(inflater.inflate(R.layout.help_list_item, parent, false), onExtraClicked)
            else -> error("Unknown view type")
        }
        // The unchecked cast relies on each view type's items being the type its holder binds.
        return viewHolder as BaseViewHolder<AdapterItem>
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder<AdapterItem>, position: Int) =
        viewHolder.bind(items[position])

    private class DiffCallback(
        private val oldList: List<AdapterItem>,
        private val newList: List<AdapterItem>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        // Identity here is full equality, so a changed item is reported as a removal plus an
        // insertion, not as a change.
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // Items of different classes never match. For the three help item types only the id is
            // compared, and any other type falls back to equality.
            if (oldItem.javaClass != newItem.javaClass) return false
            if (oldItem is HelpExtraViewItem && newItem is HelpExtraViewItem) {
                return oldItem.id == newItem.id
            }
            if (oldItem is HelpInstructionViewItem && newItem is HelpInstructionViewItem) {
                return oldItem.instructionId == newItem.instructionId
            }
            if (oldItem is HelpSectionViewItem && newItem is HelpSectionViewItem) {
                return oldItem.sectionId == newItem.sectionId
            }
            return areItemsTheSame(oldItemPosition, newItemPosition)
        }
    }
}

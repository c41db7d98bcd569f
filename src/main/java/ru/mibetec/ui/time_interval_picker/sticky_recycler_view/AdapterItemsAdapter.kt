/*
 * Supplies rows of AdapterItem values to a RecyclerView. Each row is inflated from LayoutIds.item
 * and filled in by ItemViewHolder. Every holder gets the same click callback, which receives the
 * item that holder showed last.
 */
package ru.mibetec.ui.time_interval_picker.sticky_recycler_view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.mibetec.ui.time_interval_picker.LayoutIds

internal class AdapterItemsAdapter<T>(
    private var items: List<AdapterItem<T>>, private val onClickListener: (AdapterItem<T>) -> Unit
) : RecyclerView.Adapter<ItemViewHolder<T>>() {

    override fun onBindViewHolder(viewHolder: ItemViewHolder<T>, position: Int) {
        viewHolder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<T> {
        return ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutIds.item, parent, false),
            onClickListener
        )
    }

    override fun getItemCount() = items.size

    fun updateItems(items: List<AdapterItem<T>>) {
        this.items = items
        // The whole data set is flagged as changed, with no per-item diff, so every visible row is
        // rebound from the new list.
        notifyDataSetChanged()
    }
}

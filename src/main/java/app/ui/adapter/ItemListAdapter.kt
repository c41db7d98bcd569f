/*
 * Base RecyclerView adapter that holds a flat item list, takes each row's view type from its item
 * and leaves holder creation to subclasses.
 */
package app.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.BaseViewHolder

abstract class ItemListAdapter : RecyclerView.Adapter<BaseViewHolder<AdapterItem>>() {

    private var items: List<AdapterItem> = ArrayList()

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*>?

    private fun noRulesFound(group: ViewGroup, viewType: Int): Nothing {
        throw RuntimeException("no rules for ${group.resources.getResourceEntryName(viewType)} found")
    }

    override fun onBindViewHolder(holder: BaseViewHolder<AdapterItem>, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AdapterItem> {
        // The cast only catches null, since generic arguments are erased. A null holder throws,
        // naming the view type as a resource entry, so view types are expected to be resource ids.
        return createItemViewHolder(parent, viewType) as? BaseViewHolder<AdapterItem>
            ?: noRulesFound(parent, viewType)
    }

    fun setItems(items: List<AdapterItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }
}

/*
 * Adapts a replaceable list of AdapterItems for a RecyclerView; the only view type it supports is
 * R.id.apiUrlViewItem, whose rows are ApiUrlViewHolders that receive onApiUrlClicked. Assigning a
 * new list redraws every row.
 */
package com.zenberel.delivery.ui.test_utils.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import debug.ApiUrlItem
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import app.viewholder.ApiUrlViewHolder
import vn.mibetec.R

class ApiUrlAdapter(
    private val onApiUrlClicked: (ApiUrlItem) -> Unit
) : RecyclerView.Adapter<BaseViewHolder<AdapterItem>>() {

    /**
     * Only assigning a new list notifies the RecyclerView; changing a mutable list in place after
     * assignment leaves the rows stale.
     */
    var items: List<AdapterItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(viewHolder: BaseViewHolder<AdapterItem>, position: Int) {
        viewHolder.bind(items[position])
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AdapterItem> {
        val inflater = LayoutInflater.from(parent.context)

        // viewType comes from getItemViewType, which is the item's own viewType; any other value
        // makes error throw IllegalStateException when the holder is created.
        return when (viewType) {
            R.id.apiUrlViewItem -> {
                val view = inflater.inflate(R.layout.api_url_view_holder, parent, false)
                // The cast is unchecked, so bind receives whatever AdapterItem sits at that
                // position.
                ApiUrlViewHolder(view, onApiUrlClicked) as BaseViewHolder<AdapterItem>
            }
            else -> error("Unknown view type")
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }
}

/*
 * Adapts a fixed list of AdapterItems, given at construction, for a RecyclerView. There is no
 * setter, so the rows can't be swapped later. Only R.id.simpleTestUtilViewItem rows are supported,
 * each shown by an ActionViewHolder.
 */
package com.zenberel.delivery.ui.test_utils.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import app.viewholder.ActionViewHolder
import vn.mibetec.R

class SimpleTestUtilAdapter(private val viewItems: List<AdapterItem>) :
    RecyclerView.Adapter<BaseViewHolder<AdapterItem>>() {

    override fun onBindViewHolder(viewHolder: BaseViewHolder<AdapterItem>, position: Int) {
        viewHolder.bind(viewItems[position])
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<AdapterItem> {
        val inflater = LayoutInflater.from(parent.context)

        // Items must report R.id.simpleTestUtilViewItem as their viewType; any other value makes
        // error throw IllegalStateException.
        return when (viewType) {
            R.id.simpleTestUtilViewItem -> {
                val view = inflater.inflate(R.layout.simple_test_util_view_holder, parent, false)
                ActionViewHolder(view) as BaseViewHolder<AdapterItem>
            }
            else -> error("Unknown view type")
        }
    }

    override fun getItemCount(): Int {
        return viewItems.size
    }

    /**
     * This value is passed to onCreateViewHolder as viewType, which picks the layout and holder.
     */
    override fun getItemViewType(position: Int): Int {
        return viewItems[position].viewType
    }
}

/*
 * Shows the check-in choices in a RecyclerView and sends each row's click to the callback passed
 * to the constructor. The item's viewType picks the view holder. Both known view types use one
 * layout and one holder class.
 */
package com.zenberel.delivery.ui.order_checkin

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.checkin.CheckInItem
import app.checkintype.CheckinTypeViewHolder
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import vn.mibetec.R

class CheckInTypeAdapter(private val onCheckInTypeClicked: (CheckInItem) -> Unit) :
    RecyclerView.Adapter<BaseViewHolder<AdapterItem>>() {

    private var items: List<AdapterItem> = listOf()

    /**
     * The whole list is replaced and every row is rebound, so the list passed in becomes the
     * adapter's only source of rows.
     */
    fun setItems(value: List<AdapterItem>) {
        items = value
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onBindViewHolder(viewHolder: BaseViewHolder<AdapterItem>, position: Int) {
        viewHolder.bind(items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<AdapterItem> {
        val inflater = LayoutInflater.from(parent.getContext())
        // Any view type other than these two ids throws, so every item given to setItems must
        // report one of them.
        return when (viewType) {
            R.id.defaultCheckInTypeViewItem,
            R.id.delayedCheckInTypeViewItem -> {
                val itemView = inflater.inflate(R.layout.checkin_type_view_holder, parent, false)
                CheckinTypeViewHolder(itemView, onCheckInTypeClicked) as BaseViewHolder<AdapterItem>

            }
            else -> throw IllegalStateException("Unknown view type")
        }
    }
}

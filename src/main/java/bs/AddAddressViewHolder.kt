/*
 * Holder for the add-address row, which shows nothing from its item. Each bind sets a click
 * listener on the whole row that calls onAddAddressClicked.
 */
package bs

import android.view.ViewGroup
import address_view.AddPointViewItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import vn.mibetec.R

/**
 * The "add address" row of the edit-order list.
 */
class AddAddressViewHolder(parent: ViewGroup, private val onAddAddressClicked: () -> Unit) :
    BaseViewHolder<AddPointViewItem>(parent, R.layout.edit_order_add_address_view_holder) {

    override fun bind(item: AddPointViewItem) {
        itemView.setOnClickListener { onAddAddressClicked() }
    }
}

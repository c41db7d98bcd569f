package bs

import android.view.ViewGroup
import address_view.AddressHeaderViewItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import vn.mibetec.R

/**
 * Title row of the edit-order list; its text is fixed in the layout.
 */
class TitleViewHolder(parent: ViewGroup) :
    BaseViewHolder<AddressHeaderViewItem>(parent, R.layout.edit_order_title_view_holder) {

    override fun bind(item: AddressHeaderViewItem) = Unit
}

package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.View
import com.zenberel.delivery.ui.orders.detail.PhoneNumberClickListener
import app.ui.binding.ClientViewBinding
import app.order.diff.ContactsViewItem
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class ClientPhoneClickListener(
    private val phoneNumberClickListener: PhoneNumberClickListener,
    private val holder: AdapterDelegateViewBindingViewHolder<ContactsViewItem, ClientViewBinding>
) : View.OnClickListener {
    /**
     * Order id, point id and numbers are read when clicked, not when the listener is created.
     */
    override fun onClick(v: View) {
        phoneNumberClickListener.showContactPhones(
            holder.item.oid, holder.item.pointId, holder.item.numbers
        )
    }
}

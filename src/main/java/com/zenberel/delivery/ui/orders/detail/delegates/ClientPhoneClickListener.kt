package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.View
import com.zenberel.delivery.ui.orders.detail.OrderInformationView
import app.ui.binding.ClientViewBinding
import app.order.diff.ContactsViewItem
import ob.a_2

internal class ClientPhoneClickListener(
    private val phoneNumberClickListener: OrderInformationView,
    private val holder: a_2<ContactsViewItem, ClientViewBinding>
) : View.OnClickListener {
    /**
     * Order id, title and numbers are read when clicked, not when the listener is created.
     */
    override fun onClick(v: View) {
        phoneNumberClickListener.showContactPhones(
            holder.d().orderId, holder.d().title, holder.d().phoneNumbers
        )
    }
}

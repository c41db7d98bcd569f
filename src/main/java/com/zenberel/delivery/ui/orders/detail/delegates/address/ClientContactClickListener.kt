/*
 * Click listener that forwards a tapped contact row's id, point id and phone numbers to
 * PhoneNumberClickListener.showContactPhones.
 */
package com.zenberel.delivery.ui.orders.detail.delegates.address

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.zenberel.delivery.ui.orders.detail.PhoneNumberClickListener
import app.ui.binding.OrderAddressContactBinding
import ui.items.ContactItem

internal class ClientContactClickListener(private val phoneNumberClickListener: PhoneNumberClickListener, private val holder: AdapterDelegateViewBindingViewHolder<ContactItem, OrderAddressContactBinding>) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        // Reads holder.item per click rather than capturing it, so the values match the item bound
        // when tapped.
        phoneNumberClickListener.showContactPhones(holder.item.contactInfo.oid, holder.item.contactInfo.pointId, holder.item.contactInfo.numbers)
    }
}

/*
 * Adapter delegate that inflates a contact row for ContactItem entries, fills it on every bind and
 * sends taps to a PhoneNumberClickListener.
 */
package com.zenberel.delivery.ui.orders.detail.delegates.address

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.ui.orders.detail.PhoneNumberClickListener
import app.ui.binding.OrderAddressContactBinding
import ui.items.ContactItem
import ru.mibetec.base.ui.adapter.AdapterItem

fun clientContactAdapterDelegate(phoneNumberClickListener: PhoneNumberClickListener) =
    adapterDelegateViewBinding<ContactItem, AdapterItem, OrderAddressContactBinding>(
        { inflater, parent -> OrderAddressContactBinding.inflate(inflater, parent, false) },
        on = { item, _, _ -> item is ContactItem }
    ) {
        // Set once per view holder rather than in bind; the listener reads the holder's current
        // item when tapped, so recycled rows still report their own contact.
        binding.root.setOnClickListener(ClientContactClickListener(phoneNumberClickListener, this))
        bind {
            with(binding.root) {
                setTexts(item.contactInfo.main, item.contactInfo.note)
                isActivated = item.isActivated
                tag = item.tag
            }
        }
    }

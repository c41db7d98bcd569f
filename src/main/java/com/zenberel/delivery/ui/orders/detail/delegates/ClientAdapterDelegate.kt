/*
 * Renders a client contacts row: the delegate claims only ContactsViewItem entries, inflates
 * ClientViewBinding and, once per view holder, attaches a ClientPhoneClickListener that forwards
 * to the shared phoneNumberClickListener; each bind only updates the contact view's main and note
 * texts.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.LayoutInflater
import com.zenberel.delivery.ui.orders.detail.PhoneNumberClickListener
import app.ui.binding.ClientViewBinding
import app.order.diff.ContactsViewItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.ui.adapter.AdapterItem

fun clientAdapterDelegate(phoneNumberClickListener: PhoneNumberClickListener): AdapterDelegate<List<AdapterItem>> = adapterDelegateViewBinding<ContactsViewItem, AdapterItem, ClientViewBinding>(
    viewBinding = { inflater, container -> ClientViewBinding.inflate(inflater, container, false) },
    on = { item, _, _ -> item is ContactsViewItem },
    block = {
        val holder = this
        holder.binding.contactView.setOnClickListener(
            ClientPhoneClickListener(
                phoneNumberClickListener,
                holder
            )
        )
        holder.bind {
            // Only the texts change per bind; the click listener reads holder.item when clicked,
            // so it stays correct after the holder is rebound.
            holder.binding.contactView.setTexts(holder.item.main, holder.item.note)
        }
    },
    layoutInflater = { parent -> LayoutInflater.from(parent.context) },)

package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.LayoutInflater
import com.zenberel.delivery.ui.orders.detail.OrderInformationView
import app.ui.binding.ClientViewBinding
import app.order.diff.ContactsViewItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Row for ContactsViewItem; tapping the contact forwards the order's phones to
 * phoneNumberClickListener.
 */
fun clientAdapterDelegate(phoneNumberClickListener: OrderInformationView): AdapterDelegate<List<AdapterItem>> = adapterDelegateViewBinding(
    viewBinding = { inflater, container -> ClientViewBinding.inflate(inflater, container, false) },
    on = { item, _, _ -> item is ContactsViewItem },
    block = { holder: AdapterDelegateViewBindingViewHolder<ContactsViewItem, ClientViewBinding> ->
        holder.binding.contactView.setOnClickListener(
            ClientPhoneClickListener(
                phoneNumberClickListener,
                holder
            )
        )
        holder.a {
            // Only the main phone and the note are shown here; the full number list is passed on
            // click.
            holder.binding.contactView.bind(holder.item.mainPhone, holder.item.note)
        }
    },
    layoutInflater = { parent -> LayoutInflater.from(parent.context) },)

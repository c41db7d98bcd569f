package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.LayoutInflater
import com.zenberel.delivery.ui.orders.detail.OrderInformationView
import app.ui.binding.ClientViewBinding
import app.order.diff.ContactsViewItem
import nb.c_2
import ob.a_2
import ob.b_2
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Row for ContactsViewItem; tapping the contact forwards the order's phones to
 * phoneNumberClickListener.
 */
fun clientAdapterDelegate(phoneNumberClickListener: OrderInformationView): c_2<List<AdapterItem>> = b_2(
    { inflater, container -> ClientViewBinding.inflate(inflater, container, false) },
    { item, _, _ -> item is ContactsViewItem },
    { holder: a_2<ContactsViewItem, ClientViewBinding> ->
        holder.b().contactView.setOnClickListener(
            ClientPhoneClickListener(
                phoneNumberClickListener,
                holder
            )
        )
        holder.a {
            // Only the main phone and the note are shown here; the full number list is passed on
            // click.
            holder.b().contactView.bind(holder.d().mainPhone, holder.d().note)
        }
    },
    { parent -> LayoutInflater.from(parent.context) },
)

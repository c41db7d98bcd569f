/*
 * Supplies the adapter delegate for date header rows: it claims only DateViewItem entries in a
 * List<AdapterItem>, inflates OrdersListDateBinding without attaching it to the parent, and shows
 * the item's date text.
 */
package com.zenberel.delivery.ui.orders.list.date

import android.view.LayoutInflater
import app.ui.binding.OrdersListDateBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.ui.adapter.AdapterItem

fun dateAdapterDelegate(): AdapterDelegate<List<AdapterItem>> =
    adapterDelegateViewBinding<DateViewItem, AdapterItem, OrdersListDateBinding>(
        viewBinding = { inflater, parent ->
            OrdersListDateBinding.inflate(inflater, parent, false)
        },
        on = { item, _, _ -> item is DateViewItem },
        block = {
            bind {
                // The text arrives already formatted from DateViewItem, so binding does no date
                // work.
                binding.dateText.setText(item.date)
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) },
    )

/*
 * Delegate for AddressInfoItem entries that inflates an icon-and-text row and copies the item's
 * icon, text, activated flag and tag onto it on each bind.
 */
package com.zenberel.delivery.ui.orders.detail.delegates.address

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.binding.OrderAddressIconTextBinding
import ui.items.AddressInfoItem
import ru.mibetec.base.ui.adapter.AdapterItem

fun iconTextAdapterDelegate() =
    adapterDelegateViewBinding<AddressInfoItem, AdapterItem, OrderAddressIconTextBinding>(
        { inflater, parent -> OrderAddressIconTextBinding.inflate(inflater, parent, false) },
        on = { item, _, _ -> item is AddressInfoItem }
    ) {
        bind {
            with(binding.root) {
                setIconAndText(item.iconRes, item.text)
                isActivated = item.isActivated
                // Overwritten on each bind so a recycled view carries the current item's tag.
                tag = item.tag
            }
        }
    }

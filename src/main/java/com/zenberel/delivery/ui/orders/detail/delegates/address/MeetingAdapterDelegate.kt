/*
 * Delegate for SpacingItem entries that inflates a meeting row and, on each bind, sets its
 * activated state, icon and hint from the item.
 */
package com.zenberel.delivery.ui.orders.detail.delegates.address

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.binding.OrderAddressMeetingBinding
import ui.items.SpacingItem
import ru.mibetec.base.ui.adapter.AdapterItem

fun meetingAdapterDelegate() =
    adapterDelegateViewBinding<SpacingItem, AdapterItem, OrderAddressMeetingBinding>(
        { inflater, parent -> OrderAddressMeetingBinding.inflate(inflater, parent, false) },
        on = { item, _, _ -> item is SpacingItem }
    ) {
        bind {
            binding.root.isActivated = item.isEnabled
            // item.top is passed as an image resource id.
            binding.iconView.setImageResource(item.top)
            binding.hintView.setText(item.bottom)
        }
    }

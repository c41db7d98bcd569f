/*
 * Renders blank spacer rows in the order detail list. Each SpaceViewItem gets its own minimum
 * height. The viewBinding, matcher and inflater factories are passed positionally, with the bind
 * block as the trailing lambda.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.binding.OrdersDetailsSpaceViewHolderBinding
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.dpToPxInt
import app.order.diff.SpaceViewItem

fun spaceAdapterDelegate(): AdapterDelegate<List<AdapterItem>> =
    adapterDelegateViewBinding<SpaceViewItem, AdapterItem, OrdersDetailsSpaceViewHolderBinding>(
        { inflater, parent -> OrdersDetailsSpaceViewHolderBinding.inflate(inflater, parent, false) },
        { item, _, _ ->
            item is SpaceViewItem
        },
        { parent -> LayoutInflater.from(parent.context) }
    ) {
            bind {
                // This is set on every bind because recycled holders may have shown another
                // height. As a minimum, it still lets the row grow if its content is taller.
                binding.root.minimumHeight = dpToPxInt(item.heightDp)
            }
    }

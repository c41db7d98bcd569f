package com.zenberel.delivery.ui.orders.detail.delegates

import app.order.diff.OrderDetailViewItem
import app.ui.binding.OrderDetailViewHolderBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.DslViewBindingListAdapterDelegate
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Delegate for OrderDetailViewItem rows. The binder is registered once per holder and runs on
 * every bind.
 */
fun orderDetailAdapterDelegate(): AdapterDelegate<List<AdapterItem>> {
    return DslViewBindingListAdapterDelegate<OrderDetailViewItem, AdapterItem, OrderDetailViewHolderBinding>(
        { inflater, parent -> OrderDetailViewHolderBinding.inflate(inflater, parent, false) },
        OrderDetailMatcher,
        {
            bind(OrderDetailBinder(this))
        },
        OrderDetailInflaterProvider,
    )
}

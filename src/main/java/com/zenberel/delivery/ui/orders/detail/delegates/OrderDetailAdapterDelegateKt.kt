/*
 * Builds the adapter delegate for order detail rows: OrderDetailMatcher selects
 * OrderDetailViewItem entries, OrderDetailInflaterProvider inflates OrderDetailViewHolderBinding,
 * and each bind goes to an OrderDetailBinder created once per holder.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import app.order.diff.OrderDetailViewItem
import app.ui.binding.OrderDetailViewHolderBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.ui.adapter.AdapterItem

fun orderDetailAdapterDelegate(): AdapterDelegate<List<AdapterItem>> {
    return adapterDelegateViewBinding<OrderDetailViewItem, AdapterItem, OrderDetailViewHolderBinding>(
        viewBinding = { inflater, parent -> OrderDetailViewHolderBinding.inflate(inflater, parent, false) },
        on = OrderDetailMatcher,
        layoutInflater = OrderDetailInflaterProvider,
    ) {
        bind(OrderDetailBinder(this))
    }
}

/*
 * Supplies the list delegate for NoInternetConnectionItem entries, inflating
 * NoInternetViewHolderBinding and filling its title and subtitle views from the item.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.binding.NoInternetViewHolderBinding
import app.order.diff.NoInternetConnectionItem
import ru.mibetec.base.ui.adapter.AdapterItem

fun noInternetConnectionAdapterDelegate(): AdapterDelegate<List<AdapterItem>> {
    return adapterDelegateViewBinding<NoInternetConnectionItem, AdapterItem, NoInternetViewHolderBinding>(
        { inflater, parent -> NoInternetViewHolderBinding.inflate(inflater, parent, false) }
    ) {
        // Both texts are set on every bind, so a recycled holder never keeps the previous item's
        // text.
        bind {
            binding.titleView.text = item.title
            binding.subtitleView.text = item.subtitle
        }
    }
}

/*
 * Turns each TitleSubtitleItem in a mixed AdapterItem list into a RouteInformationPlateBinding
 * view whose two text views show the item's title and subtitle.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.binding.RouteInformationPlateBinding
import app.order.diff.TitleSubtitleItem
import ru.mibetec.base.ui.adapter.AdapterItem

fun informationPlateAdapterDelegates(): AdapterDelegate<List<AdapterItem>> {
    return adapterDelegateViewBinding<TitleSubtitleItem, AdapterItem, RouteInformationPlateBinding>(
        { inflater, parent -> RouteInformationPlateBinding.inflate(inflater, parent, false) }
    ) {
        bind {
            binding.titleTextView.text = item.title
            binding.textTextView.text = item.subtitle
        }
    }
}

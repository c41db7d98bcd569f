/*
 * Builds an adapter delegate that renders a RouteFinishTimeViewItem by putting its routeFinishTime
 * text into a single text view.
 */
package com.zenberel.delivery.ui.contract.details.view_holder

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.binding.RouteFinishTimeViewHolderBinding
import ru.mibetec.base.ui.adapter.AdapterItem
import app.earnings.RouteFinishTimeViewItem

fun finishingTimeAdapterDelegate(): AdapterDelegate<List<AdapterItem>> {
    return adapterDelegateViewBinding<RouteFinishTimeViewItem, AdapterItem, RouteFinishTimeViewHolderBinding>(
        viewBinding = { inflater, parent -> RouteFinishTimeViewHolderBinding.inflate(inflater, parent, false) }
    ) {
        bind {
            // The text is shown exactly as the item holds it, with no formatting done here.
            binding.routeEndTimeTextView.text = item.routeFinishTime
        }
    }
}

/*
 * Builds an adapter delegate that shows an IntervalDurationViewItem as a rules row with two text
 * fields. It inflates RouteRulesBinding without attaching it to the parent and takes only
 * IntervalDurationViewItem entries.
 */
package com.zenberel.delivery.ui.contract.details.view_holder

import android.view.LayoutInflater
import app.earnings.IntervalDurationViewItem
import app.ui.binding.RouteRulesBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.ui.adapter.AdapterItem

fun rulesAdapterDelegate(): AdapterDelegate<List<AdapterItem>> {
    // Arguments: binding factory, view type check, holder initializer, inflater provider
    return adapterDelegateViewBinding<IntervalDurationViewItem, AdapterItem, RouteRulesBinding>(
        { inflater, parent ->
            RouteRulesBinding.inflate(inflater, parent, false)
        },
        { data, _, _ -> data is IntervalDurationViewItem },
        block = {
            bind {
                // Both texts are set on every bind, so a recycled row shows only the current
                // item's interval and slot duration.
                binding.timeIntervalView.text = item.interval
                binding.slotDurationView.text = item.duration
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )
}

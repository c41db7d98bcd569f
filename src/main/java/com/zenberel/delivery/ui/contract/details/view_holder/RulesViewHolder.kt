package com.zenberel.delivery.ui.contract.details.view_holder

import android.view.LayoutInflater
import app.earnings.IntervalDurationViewItem
import app.ui.binding.RouteRulesBinding
import nb.AdapterDelegate
import ob.DslViewBindingListAdapterDelegate
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Renders only IntervalDurationViewItem rows; both texts are set on every bind, so a recycled row
 * never keeps an earlier interval or duration.
 */
fun rulesAdapterDelegate(): AdapterDelegate<List<AdapterItem>> {
    // Arguments: binding factory, view type check, holder initializer, inflater provider
    return DslViewBindingListAdapterDelegate<IntervalDurationViewItem, AdapterItem, RouteRulesBinding>(
        { inflater, parent ->
            RouteRulesBinding.inflate(inflater, parent, false)
        },
        { data, _, _ -> data is IntervalDurationViewItem },
        {
            bind {
                binding.timeIntervalView.text = item.interval
                binding.slotDurationView.text = item.duration
            }
        },
        { parent -> LayoutInflater.from(parent.context) }
    )
}

package com.zenberel.delivery.ui.contract.details.view_holder

import android.view.LayoutInflater
import app.earnings.HeaderTitleViewItem
import app.ui.binding.RoutePointTitleBinding
import nb.AdapterDelegate
import ob.DslViewBindingListAdapterDelegate
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Renders only HeaderTitleViewItem rows; any other item fails the type check and is left for
 * another delegate in the same adapter.
 */
fun routePointTitleAdapterDelegate(): AdapterDelegate<List<AdapterItem>> {
    // Arguments: binding factory, view type check, holder initializer, inflater provider
    return DslViewBindingListAdapterDelegate<HeaderTitleViewItem, AdapterItem, RoutePointTitleBinding>(
        { inflater, parent ->
            RoutePointTitleBinding.inflate(inflater, parent, false)
        },
        { data, _, _ -> data is HeaderTitleViewItem },
        {
            bind {
                binding.titleView.text = item.title
            }
        },
        { parent -> LayoutInflater.from(parent.context) }
    )
}

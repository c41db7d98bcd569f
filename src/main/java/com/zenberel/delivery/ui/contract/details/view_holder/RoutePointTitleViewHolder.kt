/*
 * Builds an adapter delegate that shows a HeaderTitleViewItem as a title row in a list of
 * AdapterItem. It inflates RoutePointTitleBinding without attaching it to the parent and takes
 * only HeaderTitleViewItem entries.
 */
package com.zenberel.delivery.ui.contract.details.view_holder

import android.view.LayoutInflater
import app.earnings.HeaderTitleViewItem
import app.ui.binding.RoutePointTitleBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.ui.adapter.AdapterItem

fun routePointTitleAdapterDelegate(): AdapterDelegate<List<AdapterItem>> {
    // Arguments: binding factory, view type check, holder initializer, inflater provider
    return adapterDelegateViewBinding<HeaderTitleViewItem, AdapterItem, RoutePointTitleBinding>(
        { inflater, parent ->
            RoutePointTitleBinding.inflate(inflater, parent, false)
        },
        { data, _, _ -> data is HeaderTitleViewItem },
        block = {
            bind {
                // Each bind overwrites the text, so a recycled row never keeps a previous item's
                // title.
                binding.titleView.text = item.title
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )
}

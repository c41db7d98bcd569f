/*
 * Builds an adapter delegate for TitleViewItem rows that show an add-point title and send taps on
 * the container to onAddPointClick.
 */
package com.zenberel.delivery.ui.contract.details.view_holder

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.binding.RouteAddPointBinding
import app.earnings.TitleViewItem
import ru.mibetec.base.ui.adapter.AdapterItem

fun routeAddPointAdapterDelegate(
    onAddPointClick: () -> Unit
): AdapterDelegate<List<AdapterItem>> = adapterDelegateViewBinding<TitleViewItem, AdapterItem, RouteAddPointBinding>(
    viewBinding = { inflater, parent ->
        RouteAddPointBinding.inflate(inflater, parent, false)
    },
    on = { item, _, _ ->
        item is TitleViewItem
    }
) {
    // Runs once when the holder is created, because the callback does not depend on the bound
    // item. Bind only updates the title.
    binding.addPointContainer.setOnClickListener(RouteAddPointClickListener(onAddPointClick))
    bind {
        binding.addPointTitle.text = item.title
    }
}

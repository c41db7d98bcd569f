/*
 * Builds an adapter delegate that renders OrderCountItem rows from a mixed AdapterItem list. It
 * inflates the row binding, shows the item's count and sends row taps to the supplied callback.
 */
package com.zenberel.delivery.ui.contract.details.view_holder

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.binding.ManualAssignOrdersItemBinding
import app.earnings.OrderCountItem
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.setVisibleOrInvisible

fun manualAssignOrderAdapterDelegate(
    callback: () -> Unit
): AdapterDelegate<List<AdapterItem>> = adapterDelegateViewBinding<OrderCountItem, AdapterItem, ManualAssignOrdersItemBinding>(
    viewBinding = { inflater, parent ->
        ManualAssignOrdersItemBinding.inflate(inflater, parent, false)
    },
    on = { item, _, _ -> item is OrderCountItem }
) {
    bind {
        binding.counterView.text = item.count.toString()
        // Only a count above zero shows the counter, so a count of 0 hides it.
        binding.counterView.setVisibleOrInvisible(item.count > 0)
        // Each bind sets a new listener, which replaces the one left on a recycled view.
        binding.newSelviRaOrdersView.setOnClickListener(ManualAssignOrderClickListener(callback))
    }
}

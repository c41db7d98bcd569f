/*
 * Builds an adapter delegate that renders a CompositePayActionItem as a cancellation row, showing
 * the item's title and handing taps to the caller's onCancelContractClick as a ContractId.
 */
package com.zenberel.delivery.ui.contract.details.view_holder

import contract.ContractId
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.binding.RouteCancellationBinding
import ru.mibetec.base.ui.adapter.AdapterItem
import app.earnings.CompositePayActionItem

fun cancellationAdapterDelegate(
    onCancelContractClick: (contractId: ContractId) -> Unit
): AdapterDelegate<List<AdapterItem>> {
    return adapterDelegateViewBinding<CompositePayActionItem, AdapterItem, RouteCancellationBinding>(
        viewBinding = { inflater, parent -> RouteCancellationBinding.inflate(inflater, parent, false) },
    ) {
        bind {
            binding.routeCancelView.text = item.title
            binding.routeCancelView.setOnClickListener {
                // A tap on an item whose details is null does nothing, so the callback only fires
                // when an id is present; the id is read at tap time, not at bind time.
                val contractId = item.details ?: return@setOnClickListener
                onCancelContractClick(ContractId.create(contractId.value))
            }
        }
    }
}

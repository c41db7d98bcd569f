/*
 * Builds the adapter delegate for contract header rows, which show the date, shift interval,
 * completed-order count and shift payment of a ContractHeaderViewItem. The details button listener
 * is attached once, when the view holder is created. Bind then copies fields from whatever item
 * the holder currently holds, so one holder is reused across many items.
 */
package com.zenberel.delivery.ui.orders.list.contract

import android.view.LayoutInflater
import app.ui.binding.OrdersListContractHeaderBinding
import contract.ContractId
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.setTextOrHide

fun contractHeaderAdapterDelegate(onDetailsPressed: (ContractId) -> Unit): AdapterDelegate<List<AdapterItem>> =
    adapterDelegateViewBinding<ContractHeaderViewItem, AdapterItem, OrdersListContractHeaderBinding>(
        viewBinding = { inflater, parent -> OrdersListContractHeaderBinding.inflate(inflater, parent, false) },
        // Handles only header items
        on = { item, _, _ -> item is ContractHeaderViewItem },
        block = {
            binding.contractDetailsButton.setOnClickListener(DetailsClickListener(onDetailsPressed, this))
            bind {
                // The date is the only nullable field, so it goes through setTextOrHide; the other
                // fields are assigned directly.
                binding.dateView.setTextOrHide(item.date)
                binding.shiftIntervalView.text = item.interval
                binding.shiftOrdersView.text = item.completedOrdersCount
                binding.shiftPaymentValueView.text = item.shiftPaymentValue
                binding.shiftPaymentTitleView.text = item.shiftPaymentTitle
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )

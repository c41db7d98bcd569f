package com.zenberel.delivery.ui.orders.list.contract

import android.view.LayoutInflater
import app.ui.binding.OrdersListContractHeaderBinding
import contract.ContractId
import nb.c_2
import ob.b_2
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.setTextOrHide

fun contractHeaderAdapterDelegate(onDetailsPressed: (ContractId) -> Unit): c_2<List<AdapterItem>> =
    b_2<ContractHeaderViewItem, AdapterItem, OrdersListContractHeaderBinding>(
        { inflater, parent -> OrdersListContractHeaderBinding.inflate(inflater, parent, false) },
        // Handles only header items
        { item, _, _ -> item is ContractHeaderViewItem },
        {
            // The listener keeps the holder, not an id, so each click reads the item current at
            // that moment and reports whatever contract the row then shows.
            b().contractDetailsButton.setOnClickListener(DetailsClickListener(onDetailsPressed, this))
            a {
                // date is the only nullable field, hence setTextOrHide here and plain text
                // assignment below.
                b().dateTextView.setTextOrHide(d().date)
                b().shiftIntervalView.text = d().interval
                b().shiftOrdersView.text = d().completedOrdersCount
                b().shiftPaymentValueView.text = d().shiftPaymentValue
                b().shiftPaymentTitleView.text = d().shiftPaymentTitle
            }
        },
        { parent -> LayoutInflater.from(parent.context) }
    )

package com.zenberel.delivery.ui.orders.list.contract

import android.view.LayoutInflater
import app.ui.binding.OrdersListContractFooterBinding
import nb.c_2
import ob.b_2
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Inflated with attach set to false so the parent adds the view itself; footer rows set nothing
 * from the item.
 */
fun contractFooterAdapterDelegate(): c_2<List<AdapterItem>> =
    b_2<ContractFooterViewItem, AdapterItem, OrdersListContractFooterBinding>(
        { inflater, parent -> OrdersListContractFooterBinding.inflate(inflater, parent, false) },
        // Handles only footer items
        { item, _, _ -> item is ContractFooterViewItem },
        { },
        { parent -> LayoutInflater.from(parent.context) }
    )

/*
 * Builds the adapter delegate for contract footer rows: it inflates the footer layout for each
 * ContractFooterViewItem and binds no data, because the block is empty.
 */
package com.zenberel.delivery.ui.orders.list.contract

import android.view.LayoutInflater
import app.ui.binding.OrdersListContractFooterBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The inflated view is not attached to its parent, since the RecyclerView attaches item views
 * itself.
 */
fun contractFooterAdapterDelegate(): AdapterDelegate<List<AdapterItem>> =
    adapterDelegateViewBinding<ContractFooterViewItem, AdapterItem, OrdersListContractFooterBinding>(
        viewBinding = { inflater, parent -> OrdersListContractFooterBinding.inflate(inflater, parent, false) },
        // Handles only footer items
        on = { item, _, _ -> item is ContractFooterViewItem },
        block = { },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )

/*
 * Forwards clicks on the details button to a callback, passing the id of the contract the holder
 * shows.
 */
package com.zenberel.delivery.ui.orders.list.contract

import android.view.View
import app.ui.binding.OrdersListContractHeaderBinding
import contract.ContractId
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class DetailsClickListener(
    private val onDetailsPressed: (ContractId) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<ContractHeaderViewItem, OrdersListContractHeaderBinding>
) : View.OnClickListener {

    /**
     * Reads holder.item on every click rather than capturing it, so a recycled holder reports the
     * item it shows now.
     */
    override fun onClick(v: View) {
        onDetailsPressed(holder.item.id)
    }
}

package com.zenberel.delivery.ui.orders.list.contract

import android.view.View
import app.ui.binding.OrdersListContractHeaderBinding
import contract.ContractId
import ob.a_2

/**
 * Looks up the id on every click instead of capturing it when bound.
 */
internal class DetailsClickListener(
    private val onDetailsPressed: (ContractId) -> Unit,
    private val holder: a_2<ContractHeaderViewItem, OrdersListContractHeaderBinding>
) : View.OnClickListener {

    override fun onClick(v: View) {
        onDetailsPressed(holder.d().id)
    }
}

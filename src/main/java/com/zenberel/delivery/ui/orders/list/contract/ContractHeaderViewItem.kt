/*
 * Holds the preformatted texts of one contract header row, plus the contract id that is passed on
 * when details are pressed.
 */
package com.zenberel.delivery.ui.orders.list.contract

import contract.ContractId
import ru.mibetec.base.ui.adapter.AdapterItem

data class ContractHeaderViewItem(
    val date: CharSequence?,
    val interval: CharSequence,
    val completedOrdersCount: CharSequence,
    val shiftPaymentValue: CharSequence,
    val shiftPaymentTitle: CharSequence,
    val id: ContractId
) : AdapterItem()

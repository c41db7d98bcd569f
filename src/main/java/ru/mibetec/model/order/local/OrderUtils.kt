/*
 * Order extensions: an address's sequence, which is -1 when the order or the address is missing;
 * the raw contract id wrapped as ContractId, or null; and the id passed through requireValue.
 */
@file:JvmName("OrderUtils")

package ru.mibetec.model.order.local

import contract.ContractId
import ru.mibetec.model.shared.requireValue

fun Order?.getSequenceForAddress(addressId: String): Int {
    val current = this
    return if (current != null) current.getAddress(addressId)?.sequence ?: -1 else -1
}
val Order.contractId: ContractId? get() {
    val rawValue = this.rawContractId
    rawValue?.let {
        return ContractId(it)
    }
    return null
}
val Order.formattedId: String get() {
    return this.id.requireValue()
}

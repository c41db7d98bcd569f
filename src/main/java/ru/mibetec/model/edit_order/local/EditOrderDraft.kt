/*
 * Tracks edits to an order as a mutable list of address drafts. Adding or deleting sets a private
 * flag, so hasChanges stays true even after a deletion leaves no changed drafts.
 */
package ru.mibetec.model.edit_order.local

import ru.mibetec.model.order.local.Order

data class EditOrderDraft(
    val order: Order,
    val addressesDrafts: MutableList<AddressDraft>
) {

    private var isModified: Boolean = false

    fun addAddress() {
        isModified = true
        addressesDrafts.add(AddressDraft())
    }

    fun deleteAddress(addressDraftId: String) {
        isModified = true
        addressesDrafts.removeAll { it.addressDraftId == addressDraftId }
    }

    fun hasChanges(): Boolean = isModified || addressesDrafts.any { it.hasChanges() }
}

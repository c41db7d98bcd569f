/*
 * Models one address row of an order edit: either a wrapped existing Address or, when address is
 * null, a newly added point. Each editable field keeps a modified flag beside its value, and
 * hasChanges combines those flags with newness so EditOrderDraft can decide whether anything needs
 * saving.
 */
package ru.mibetec.model.edit_order.local

import java.util.Date
import java.util.UUID

import ru.mibetec.model.order.local.Address

data class AddressDraft(
    val addressDraftId: String = UUID.randomUUID().toString(),
    val address: Address? = null,
    var isTimeModified: Boolean = false,
    var dateStart: Date? = null,
    var dateEnd: Date? = null,
    var isNameModified: Boolean = false,
    var name: String? = null,
    var isContactPhoneModified: Boolean = false,
    var contactPhone: String? = null,
) {

    /**
     * Reuses the existing address id as the draft id, so the draft can be matched back to its
     * address; every flag starts false.
     */
    constructor(address: Address) : this(
        addressDraftId = address.id,
        address = address,
        isTimeModified = false,
        dateStart = null,
        dateEnd = null,
        isNameModified = false,
        name = null,
        isContactPhoneModified = false,
        contactPhone = null,
    )

    val isNewAddress = address == null

    val isTimeEditable = address?.isTimeEditable ?: true

    val isNameEditable = address?.isNameEditable ?: true

    val isAddressMissing = isNewAddress

    /**
     * A new address counts as a change even when no flag is set.
     */
    fun hasChanges(): Boolean = isNewAddress
            || isTimeModified
            || isNameModified
            || isContactPhoneModified

    override fun toString(): String =
        "EditAddressDraft(addressDraftId=$addressDraftId, address=$address, isTimeModified=$isTimeModified, " +
            "dateStart=$dateStart, dateEnd=$dateEnd, isNameModified=$isNameModified, name=$name, " +
            "isContactPhoneModified=$isContactPhoneModified, contactPhone=$contactPhone)"
}

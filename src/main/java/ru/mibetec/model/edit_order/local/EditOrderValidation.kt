/*
 * Valid only when every address validation is valid, including an empty list; orderChanges is
 * ignored.
 */
package ru.mibetec.model.edit_order.local

class EditOrderValidation(
    orderId: String,
    val addressesValidations: List<EditAddressValidation>,
    val orderChanges: OrderChanges?
) {
    val isValid = addressesValidations.all { it.isValid }
}

/*
 * Base of the registration form's fields. Each field writes its value into a
 * RegistrationRequestBuilder, reads it back from one, and reports its own validation error, which
 * decides isValid.
 */
package com.zenberel.delivery.model.registration.form.structure

import registration.RegistrationRequestBuilder

import app.registration.fields.FormBlock

abstract class RegistrationField(
    val required: Boolean = false,
    val isDetailField: Boolean = false
) : FormBlock() {
    enum class ValidationError {
        REQUIRED_FIELD_EMPTY, INVALID_EMAIL, INVALID_PHONE_NUMBER, TOO_YOUNG, INVALID_PROMO_CODE, MUST_BE_LEGAL_ENTITY, CURP_NUMBER_TOO_SHORT,
    }

    abstract fun writeTo(builder: RegistrationRequestBuilder)

    abstract val validationError: ValidationError?

    val isRequired: Boolean
        get() = required

    /**
     * True only when validationError is null. For example, a required image field with no bitmap
     * reports REQUIRED_FIELD_EMPTY, so it is invalid.
     */
    val isValid: Boolean
        get() = validationError == null

    abstract fun readFrom(builder: RegistrationRequestBuilder)
}

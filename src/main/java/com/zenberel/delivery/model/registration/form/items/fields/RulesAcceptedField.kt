/*
 * A checkbox field whose only state is the accepted flag. setAccepted changes it, validation fails
 * until it is true, and writeTo and readFrom carry it through the request builder as text.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import registration.RegistrationRequestBuilder

/**
 * The terms of use checkbox: required, sent as rules_accepted.
 */
class RulesAcceptedField : RegistrationField(required = true) {
    private var accepted = false

    val isAccepted: Boolean
        get() = accepted

    fun setAccepted(accepted: Boolean) {
        this.accepted = accepted
    }

    override val validationError: ValidationError?
        get() = if (accepted) null else ValidationError.REQUIRED_FIELD_EMPTY

    override fun writeTo(builder: RegistrationRequestBuilder) {
        builder.addParam(RegistrationParam.RULES_ACCEPTED, accepted.toString())
    }

    override fun readFrom(builder: RegistrationRequestBuilder) {
        // Only the exact string "true" restores acceptance; a missing param or any other value
        // reads back as false.
        accepted = builder.getParam(RegistrationParam.RULES_ACCEPTED) == true.toString()
    }
}

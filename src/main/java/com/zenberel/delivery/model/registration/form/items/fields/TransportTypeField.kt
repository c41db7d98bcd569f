/*
 * Holds a numeric transport type code, stores it in the request as a string, and calls the given
 * callback on each assignment.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import registration.RegistrationRequestBuilder
import kotlin.properties.Delegates

class TransportTypeField(onFieldChanged: () -> Unit = {}) : RegistrationField(true) {
    var transportTypeCode: Int? by Delegates.observable<Int?>(null) { _, _, _ ->
        onFieldChanged()
    }

    override fun writeTo(requestBuilder: RegistrationRequestBuilder) {
        // A null code writes nothing, so the param stays absent.
        transportTypeCode?.let {
            requestBuilder.addParam(
                RegistrationParam.TRANSPORT_TYPE,
                transportTypeCode?.toString()
            )
        }
    }

    override fun readFrom(requestBuilder: RegistrationRequestBuilder) {
        // A missing param or non-numeric text gives null, so "3" reads as 3 and "car" reads as
        // null.
        transportTypeCode =
            (requestBuilder.getParam(RegistrationParam.TRANSPORT_TYPE) as? String)?.toIntOrNull()
    }

    override val validationError: ValidationError?
        get() = null
}

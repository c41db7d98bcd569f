/*
 * Holds the preferred employment type for registration, sends it as its serverCode and maps a
 * stored code back to the enum entry; validation reports only an empty required field.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import registration.RegistrationRequestBuilder

class EmploymentTypeField : RegistrationField(required = true) {
    var employmentType: PreferredEmploymentType? = null

    override fun writeTo(requestBuilder: RegistrationRequestBuilder) {
        // A null type makes no addParam call, so the builder is left untouched.
        employmentType?.let {
            requestBuilder.addParam(
                RegistrationParam.PREFERRED_EMPLOYMENT_TYPE,
                it.serverCode.toString()
            )
        }
    }

    override val validationError: ValidationError? get() {
        if (required && employmentType == null) return ValidationError.REQUIRED_FIELD_EMPTY
        return null
    }

    override fun readFrom(requestBuilder: RegistrationRequestBuilder) {
        val preferredEmploymentTypeStr =
            requestBuilder.getParam(RegistrationParam.PREFERRED_EMPLOYMENT_TYPE)
                    as? String
        val newEmploymentType = if (preferredEmploymentTypeStr == null) {
            null
        } else {
            PreferredEmploymentType.values().find {
                // The stored string is parsed again for each entry; e.g. "2" selects the entry
                // whose serverCode is 2, while text that isn't an integer or matches no code
                // leaves employmentType null.
                it.serverCode == preferredEmploymentTypeStr.toIntOrNull()
            }
        }
        employmentType = newEmploymentType
    }
}

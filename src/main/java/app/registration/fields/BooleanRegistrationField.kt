/*
 * Holds one boolean registration answer and rejects any param spec whose type is not BOOLEAN when
 * it is built. The flag starts at the default value. writeTo copies it into a request builder
 * under its param, and readFrom restores it from one.
 */
package app.registration.fields

import com.zenberel.delivery.model.registration.ParamType
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import registration.RegistrationParamSpec
import registration.RegistrationRequestBuilder

abstract class BooleanRegistrationField(
        val registrationParam: RegistrationParamSpec,
        val position: Int,
        private val defaultValue: Boolean = false,
        required: Boolean = false
) : RegistrationField(required) {
    var isChecked: Boolean = defaultValue

    init {
        // check throws IllegalStateException, so a spec with the wrong type can never produce this
        // field.
        check(registrationParam.paramType == ParamType.BOOLEAN) { "${registrationParam.paramName} is not a boolean parameter" }
    }

    override val validationError: ValidationError?
        get() =
            when {
                isRequired && !isChecked -> ValidationError.REQUIRED_FIELD_EMPTY
                else -> null
            }

    override fun writeTo(requestBuilder: RegistrationRequestBuilder) {
        requestBuilder.addParam(registrationParam, isChecked)
    }

    override fun readFrom(requestBuilder: RegistrationRequestBuilder) {
        // A missing or non-Boolean stored value falls back to defaultValue instead of keeping the
        // current state.
        isChecked = requestBuilder.getParam(registrationParam) as? Boolean ?: defaultValue
    }
}

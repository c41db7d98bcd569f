/*
 * A promo code field whose validity is set from outside through validationState; only the code
 * itself is written to and read from the request builder.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import registration.RegistrationRequestBuilder

class PromoCodeField(
    var promoCode: String? = null,
    var validationState: ValidationState = ValidationState.UNSTARTED,
    var extraCode: String? = null
) : RegistrationField(false) {
    enum class ValidationState {
        UNSTARTED, IN_PROGRESS, VALID, INVALID
    }

    override fun writeTo(requestBuilder: RegistrationRequestBuilder) {
        requestBuilder.addParam(RegistrationParam.PROMO_CODE, promoCode)
    }

    override fun readFrom(requestBuilder: RegistrationRequestBuilder) {
        // Reading does not touch validationState or extraCode.
        promoCode = requestBuilder.getParam(RegistrationParam.PROMO_CODE) as? String
    }

    /**
     * Only INVALID yields an error; UNSTARTED, IN_PROGRESS and VALID all report none.
     */
    override val validationError: ValidationError?
        get() = when(validationState) {
            ValidationState.INVALID -> ValidationError.INVALID_PROMO_CODE
            else -> null
        }
}

/*
 * Required text field for the IBAN param that removes spaces from the value before it is written
 * to the request.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import app.registration.fields.TextRegistrationField
import registration.RegistrationRequestBuilder
import vn.mibetec.R

/**
 * The value and hint arguments go to exampleText and digits, not to the entered text or a hint
 * resource.
 */
open class IbanNumberField(
    inputType: Int = InputType.TYPE_CLASS_PHONE,
    @StringRes labelRes: Int = R.string.iban_number_hint,
    value: String? = null,
    hint: String? = null
) : TextRegistrationField(RegistrationParam.IBAN_NUMBER, true, inputType, labelRes, exampleText = value, digits = hint) {

    /**
     * Only space characters are removed, so "AB12 3456" is sent as "AB123456"; tabs and other
     * whitespace stay.
     */
    override fun writeTo(requestBuilder: RegistrationRequestBuilder) {
        requestBuilder.addParam(registrationParam, value?.replace(" ", "")) // remove spaces from the IBAN
    }
}

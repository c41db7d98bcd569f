/*
 * Declares a bank account text field on a phone keypad that is optional by default and prefilled
 * with a dash-grouped pattern; it sends the number with the dashes stripped.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import app.registration.fields.TextRegistrationField
import registration.RegistrationRequestBuilder
import vn.mibetec.R

class RussiaBankAccountField(
    @StringRes hint: Int = R.string.bank_account_hint,
    defaultValue: String? = "000-00-000-0-0000-0000000",
    required: Boolean = false
) : TextRegistrationField(
    RegistrationParam.RUSSIA_BANK_ACCOUNT_NUMBER,
    required = required,
    hint = hint,
    inputType = InputType.TYPE_CLASS_PHONE,
    defValue = defaultValue
) {
    override fun writeTo(requestBuilder: RegistrationRequestBuilder) {
        // This replaces the inherited write. For example, the default 000-00-000-0-0000-0000000 is
        // sent as 20 zeros with no dashes, and a null value goes to addParam as null.
        requestBuilder.addParam(registrationParam, value?.replace("-", ""))
    }
}

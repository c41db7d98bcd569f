/*
 * An email text field whose validation adds a format check on top of the base text field checks.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import com.zenberel.utils.EmailValidator
import app.registration.fields.TextRegistrationField
import vn.mibetec.R

class EmailField(
    required: Boolean = true,
    @StringRes hint: Int = R.string.profile_email_hint
) : TextRegistrationField(RegistrationParam.EMAIL, required, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, hint) {

    override val validationError: RegistrationField.ValidationError?
        get() = when {
            // Only required fields get the format check: a null or malformed value gives
            // INVALID_EMAIL, while an optional field holding "abc" falls through to the base
            // validation.
            required && (value == null || !EmailValidator.isValid(value as String)) -> {
                RegistrationField.ValidationError.INVALID_EMAIL
            }
            else -> super.validationError
        }
}

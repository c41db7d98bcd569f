/*
 * Declares the open, required CURP number text field, with suggestions off and a filter-style text
 * input, whose validation puts an exact-length check ahead of the inherited rules.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationField.ValidationError
import app.registration.fields.TextRegistrationField
import vn.mibetec.R

open class PassportField(
    inputType : Int =
        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
        InputType.TYPE_TEXT_VARIATION_FILTER or
        InputType.TYPE_CLASS_TEXT,
    @StringRes hint : Int = R.string.profile_passport_number_hint
) : TextRegistrationField(RegistrationParam.CURP_NUMBER,
    required = true,
    inputType = inputType,
    hint = hint,
    defValue = "******************"
) {
    override val validationError: ValidationError? get() {
        // Any non-null value whose length is not exactly 18, including an empty one, fails here; a
        // null value falls through to super.
        if (value != null && value?.length != 18) return ValidationError.CURP_NUMBER_TOO_SHORT
        return super.validationError
    }
}

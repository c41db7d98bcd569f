/*
 * Required text field for the ID card number whose default input type combines plain text with the
 * filter variation and suppressed suggestions.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import app.registration.fields.TextRegistrationField
import vn.mibetec.R

/**
 * The value argument is passed on as exampleText, and required stays true for subclasses, since it
 * is not a constructor parameter.
 */
open class IdCardNumberField(
    inputType: Int = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_VARIATION_FILTER or
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
    @StringRes labelRes: Int = R.string.profile_passport_number_hint,
    value: String? = null
) : TextRegistrationField(
    RegistrationParam.ID_CARD_NUMBER,
    required = true,
    inputType = inputType,
    hint = labelRes,
    exampleText = value
)

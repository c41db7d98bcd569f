/*
 * Declares the required text field for MOTHER_NAME, with a person-name text keyboard that
 * capitalises each word and only the hint configurable.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import app.registration.fields.TextRegistrationField
import vn.mibetec.R

class MotherLastNameField(
    @StringRes hint: Int = R.string.profile_mother_name_hint,
) : TextRegistrationField(
    RegistrationParam.MOTHER_NAME,
    required = true,
    inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS or
            InputType.TYPE_TEXT_VARIATION_PERSON_NAME or
            InputType.TYPE_CLASS_TEXT,
    hint = hint,
)

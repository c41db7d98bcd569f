/*
 * Text field for the middle name, optional by default, using a person-name input type that
 * capitalises each word.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import app.registration.fields.TextRegistrationField
import vn.mibetec.R

/**
 * The label and the required flag are the only settings a caller can change; the param and the
 * input type are fixed.
 */
class MiddleNameField(@StringRes labelRes: Int = R.string.profile_second_name_hint, required: Boolean = false) :
    TextRegistrationField(
        RegistrationParam.MIDDLE_NAME,
        required = required,
        inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_CAP_WORDS or
                InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
        hint = labelRes
    )

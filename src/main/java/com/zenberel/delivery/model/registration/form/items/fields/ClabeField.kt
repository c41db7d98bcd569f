/*
 * Declares the required CLABE text field, stored under CLABE_NUMBER, with a phone keypad
 * (TYPE_CLASS_PHONE) and a default value that stays null unless the caller passes one.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import app.registration.fields.TextRegistrationField
import vn.mibetec.R

class ClabeField(
    @StringRes hint: Int = R.string.clabe_number_hint,
    defValue: String? = null
) : TextRegistrationField(
    RegistrationParam.CLABE_NUMBER,
    required = true,
    inputType = InputType.TYPE_CLASS_PHONE,
    hint = hint,
    defValue = defValue
)

/*
 * Declares a required text field stored under TAX_ID_NUMBER_BRAZIL; the class is open, and its
 * input type, hint and default value can be overridden, with a phone keypad by default.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import app.registration.fields.TextRegistrationField
import vn.mibetec.R

open class CpfField(
    inputType: Int = InputType.TYPE_CLASS_PHONE,
    @StringRes hint: Int = R.string.tax_id_number_hint,
    defValue: String? = null
) : TextRegistrationField(
    RegistrationParam.TAX_ID_NUMBER_BRAZIL,
    required = true,
    inputType = inputType,
    hint = hint,
    defValue = defValue
)

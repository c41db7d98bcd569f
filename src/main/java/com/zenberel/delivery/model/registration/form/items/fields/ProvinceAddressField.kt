/*
 * Required text field for the province part of an address, with word capitalisation on plain text
 * input.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import app.registration.fields.TextRegistrationField
import vn.mibetec.R

/**
 * The arguments are positional: true sets required, labelRes is the label, and 0 fills the fifth
 * parameter of TextRegistrationField.
 */
class ProvinceAddressField(
    @StringRes labelRes: Int = R.string.profile_address_province_hint
) : TextRegistrationField(
    RegistrationParam.PH_ADDRESS_PROVINCE,
    true,
    InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_CLASS_TEXT,
    labelRes,
    0
)

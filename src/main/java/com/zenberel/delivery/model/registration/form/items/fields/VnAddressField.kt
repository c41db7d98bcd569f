/*
 * Required text field for a full address, using the VN_ADDRESS param and text input with word
 * capitalisation.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import app.registration.fields.TextRegistrationField
import vn.mibetec.R

/**
 * The multi-line IME flag is added to the input type; 0 is passed positionally as the fifth
 * parameter of TextRegistrationField.
 */
class VnAddressField(
    @StringRes labelRes: Int = R.string.profile_address_hint
) :
    TextRegistrationField(
        RegistrationParam.VN_ADDRESS,
        true,
        InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_CLASS_TEXT,
        labelRes,
        0
    )

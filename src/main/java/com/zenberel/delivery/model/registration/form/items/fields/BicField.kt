package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import app.registration.fields.TextRegistrationField
import vn.mibetec.R

/**
 * The Russian bank's BIC, sent as paysys_id; digits only.
 */
class BicField(
    @StringRes hint: Int = R.string.profile_bic_hint,
    required: Boolean = true
) : TextRegistrationField(
    RegistrationParam.RUSSIA_BIC,
    required = required,
    inputType = InputType.TYPE_CLASS_NUMBER,
    hint = hint
)

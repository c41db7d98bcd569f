package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import app.registration.fields.TextRegistrationField
import vn.mibetec.R

/**
 * Required driving licence number; defValue is the pattern the number is typed in.
 */
class DrivingLicenseNumberField(
    @StringRes hint: Int = R.string.profile_driving_license_number_hint,
    defValue: String? = null
) : TextRegistrationField(
    RegistrationParam.DRIVING_LICENSE_NUMBER,
    required = true,
    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS,
    hint = hint,
    defValue = defValue
)

/*
 * Required text field for the vehicle registration plate, using text input with the filter
 * variation and suggestions turned off.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import app.registration.fields.TextRegistrationField
import vn.mibetec.R

/**
 * exampleText is fixed to the literal shown and required is always true; only the input type and
 * the label can be overridden, including by subclasses.
 */
open class VehicleRegistrationPlateField(
    inputType: Int = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_VARIATION_FILTER or
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
    @StringRes labelRes: Int = R.string.transport_number_hint
) : TextRegistrationField(
    RegistrationParam.VN_VEHICLE_REGISTRATION_PLATE,
    true,
    inputType,
    labelRes,
    exampleText = "00A!-0000000000"
)

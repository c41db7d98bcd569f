/*
 * A required text field for the city of an address that capitalises each word on input and passes
 * a minimum length of 0 to the base field.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import app.registration.fields.TextRegistrationField
import vn.mibetec.R

class PhAddressCityField(
    @StringRes hint: Int = R.string.profile_address_city_hint
) : TextRegistrationField(RegistrationParam.PH_ADDRESS_CITY, true, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS, hint, 0)

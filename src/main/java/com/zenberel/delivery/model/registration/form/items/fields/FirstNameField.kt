package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import app.registration.fields.TextRegistrationField
import vn.mibetec.R

/**
 * Required person-name text field with each word capitalised; iconResId is the drawable shown beside
 * it (0: none).
 */
class FirstNameField(
    @StringRes hint: Int = R.string.profile_name_hint,
    iconResId: Int = R.drawable.ic_detail_icon_person
) : TextRegistrationField(
    RegistrationParam.NAME,
    required = true,
    inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS or
            InputType.TYPE_TEXT_VARIATION_PERSON_NAME or
            InputType.TYPE_CLASS_TEXT,
    hint = hint,
    // the field's view shows lines as the field's image
    lines = iconResId
)

package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import app.registration.fields.TextRegistrationField
import vn.mibetec.R

/**
 * Текстовое поле - суффикс в ФИО.
 */
class SurnameSuffixField(
        @StringRes hint: Int = R.string.profile_suffix_hint,
        minLength: Int = 0
) : TextRegistrationField(RegistrationParam.SURNAME_SUFFIX, false,
        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME or InputType.TYPE_TEXT_FLAG_CAP_WORDS, hint, minLength)

package com.zenberel.delivery.model.registration.form.items.fields

import android.text.InputType
import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import app.registration.fields.TextRegistrationField
import vn.mibetec.R

/**
 * Номер идентификационного номера налогоплательщика
 */
open class TaxIdNumberField(
    inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_FILTER or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
    @StringRes hint: Int = R.string.tax_id_number_hint,
    mask: String? = null
) : TextRegistrationField(RegistrationParam.TAX_ID_NUMBER, true, inputType, hint, mask = mask)

/*
 * Declares a single-image registration field for the back of a bank account statement, using the
 * BANK_ACCOUNT_STATEMENT_BACK_PHOTO param and photo type, with other behaviour inherited from
 * RegistrationSingleImageField.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import ru.mibetec.model.courier.local.models.Photo
import vn.mibetec.R

/**
 * Unlike the sibling photo fields, bitmapRequired lets the caller turn off requiresBitmap; it
 * defaults to true, and the field is optional by default.
 */
class BankAccountStatementBackPhotoField(
    @StringRes titleRes: Int = R.string.bank_account_statement_back_hint,
    @StringRes descriptionRes: Int = 0,
    required: Boolean = false,
    bitmapRequired: Boolean = true
) : RegistrationSingleImageField(
    RegistrationParam.BANK_ACCOUNT_STATEMENT_BACK_PHOTO,
    titleRes,
    descriptionRes,
    photoType = Photo.Type.BANK_ACCOUNT_STATEMENT_BACK_PHOTO,
    required = required,
    requiresBitmap = bitmapRequired
)

/*
 * Declares a single-image registration field for the front of a bank account statement, tied to
 * the BANK_ACCOUNT_STATEMENT_FRONT_PHOTO param and photo type, and inheriting everything else from
 * RegistrationSingleImageField.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import ru.mibetec.model.courier.local.models.Photo
import vn.mibetec.R

/**
 * This is the only photo field here whose descriptionRes defaults to a real string resource
 * instead of 0; requiresBitmap is always passed as true.
 */
class BankAccountStatementFrontPhotoField(
    @StringRes titleRes: Int = R.string.bank_account_statement_front_hint,
    @StringRes descriptionRes: Int = R.string.bank_account_statement_front_sub,
    required: Boolean = false
) : RegistrationSingleImageField(
    RegistrationParam.BANK_ACCOUNT_STATEMENT_FRONT_PHOTO,
    titleRes,
    descriptionRes,
    photoType = Photo.Type.BANK_ACCOUNT_STATEMENT_FRONT_PHOTO,
    required = required,
    requiresBitmap = true
)

/*
 * A single image field for the account status photo, bound to the ACCOUNT_STATUS_PHOTO
 * registration param and photo type, and marked as a detail field.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import ru.mibetec.model.courier.local.models.Photo
import vn.mibetec.R

/**
 * It is optional by default; callers pass required = true to make the photo mandatory.
 */
class AccountStatusPhotoField(
    @StringRes hint: Int = R.string.account_status_photo,
    @StringRes subtitle: Int = 0,
    required: Boolean = false) : RegistrationSingleImageField(
        RegistrationParam.ACCOUNT_STATUS_PHOTO,
        hint, subtitle,
        photoType = Photo.Type.ACCOUNT_STATUS_PHOTO,
        required = required,
        isDetailField = true
)

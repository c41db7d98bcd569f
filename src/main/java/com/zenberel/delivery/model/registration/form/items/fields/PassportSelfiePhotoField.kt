package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import ru.mibetec.model.courier.local.models.Photo
import vn.mibetec.R

/**
 * A selfie holding the passport, sent as the second passport picture. With isFailed, a missing
 * photo fails validation.
 */
class PassportSelfiePhotoField(
    @StringRes titleRes: Int = R.string.passport_selfie_photo_hint,
    @StringRes descriptionRes: Int = 0,
    isFailed: Boolean = false
) : RegistrationSingleImageField(
    RegistrationParam.PASSPORT_PHOTO2,
    titleRes,
    descriptionRes,
    photoType = Photo.Type.SELFIE,
    required = isFailed,
    requiresBitmap = true
)

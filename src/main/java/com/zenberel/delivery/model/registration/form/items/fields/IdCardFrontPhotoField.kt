/*
 * Declares a single-image registration field for the front of an ID card, using the
 * ID_CARD_FRONT_PHOTO param and photo type, and inheriting the rest from
 * RegistrationSingleImageField.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import ru.mibetec.model.courier.local.models.Photo
import vn.mibetec.R

/**
 * Only the title, the description and the required flag vary; requiresBitmap is always true.
 */
class IdCardFrontPhotoField(
    @StringRes titleRes: Int = R.string.registration_passport_photo_bill,
    @StringRes descriptionRes: Int = 0,
    required: Boolean = false
) : RegistrationSingleImageField(
    RegistrationParam.ID_CARD_FRONT_PHOTO,
    titleRes,
    descriptionRes,
    photoType = Photo.Type.ID_CARD_FRONT_PHOTO,
    required = required,
    requiresBitmap = true
)

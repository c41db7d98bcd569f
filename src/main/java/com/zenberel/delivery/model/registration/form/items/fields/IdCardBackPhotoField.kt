/*
 * Declares a single-image registration field for the back of an ID card, bound to the
 * ID_CARD_BACK_PHOTO param and photo type, with other behaviour inherited from
 * RegistrationSingleImageField.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import ru.mibetec.model.courier.local.models.Photo
import vn.mibetec.R

/**
 * The field is optional by default, descriptionRes defaults to 0, and requiresBitmap is always
 * passed as true.
 */
class IdCardBackPhotoField(
    @StringRes titleRes: Int = R.string.id_card_back_photo_registration_decription,
    @StringRes descriptionRes: Int = 0,
    required: Boolean = false
) : RegistrationSingleImageField(
    RegistrationParam.ID_CARD_BACK_PHOTO,
    titleRes,
    descriptionRes,
    photoType = Photo.Type.ID_CARD_BACK_PHOTO,
    required = required,
    requiresBitmap = true
)

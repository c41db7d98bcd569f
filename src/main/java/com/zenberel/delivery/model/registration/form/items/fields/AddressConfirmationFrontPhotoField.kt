/*
 * Declares a single-image registration field for the front of an address confirmation, bound to
 * the ADDRESS_CONFIRMATION_FRONT_PHOTO param and photo type; any behaviour beyond these
 * constructor arguments comes from RegistrationSingleImageField.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import ru.mibetec.model.courier.local.models.Photo
import vn.mibetec.R

/**
 * Only the title, description and required flag can be changed; requiresBitmap is always passed as
 * true, and descriptionRes defaults to 0.
 */
class AddressConfirmationFrontPhotoField(
    @StringRes titleRes: Int = R.string.profile_passport_photo_hint_1,
    @StringRes descriptionRes: Int = 0,
    required: Boolean = false
) : RegistrationSingleImageField(
    RegistrationParam.ADDRESS_CONFIRMATION_FRONT_PHOTO,
    titleRes,
    descriptionRes,
    photoType = Photo.Type.ADDRESS_CONFIRMATION_FRONT_PHOTO,
    required = required,
    requiresBitmap = true
)

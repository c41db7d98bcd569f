/*
 * Declares a single-image registration field for an address confirmation photo, tied to the
 * ADDRESS_CONFIRMATION_PHOTO param and matching photo type, with the rest of its behaviour
 * inherited from RegistrationSingleImageField.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import ru.mibetec.model.courier.local.models.Photo
import vn.mibetec.R

/**
 * The field is optional by default and always passes requiresBitmap as true; callers can only
 * override the title, the description and the required flag.
 */
class AddressConfirmationPhotoField(
    @StringRes titleRes: Int = R.string.address_confirmation_title,
    @StringRes descriptionRes: Int = 0,
    required: Boolean = false
) : RegistrationSingleImageField(
    RegistrationParam.ADDRESS_CONFIRMATION_PHOTO,
    titleRes,
    descriptionRes,
    photoType = Photo.Type.ADDRESS_CONFIRMATION_PHOTO,
    required = required,
    requiresBitmap = true
)

/*
 * A single image field for the back side of an address confirmation document, tied to the
 * ADDRESS_CONFIRMATION_BACK_PHOTO param and photo type, and flagged as a detail field.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import ru.mibetec.model.courier.local.models.Photo
import vn.mibetec.R

/**
 * It is optional unless required is set, and the hint and subtitle can be overridden.
 */
class AddressConfirmationBackPhotoField(
    @StringRes hint: Int = R.string.profile_passport_photo_hint_2,
    @StringRes subtitle: Int = 0,
    required: Boolean = false) : RegistrationSingleImageField(
    RegistrationParam.ADDRESS_CONFIRMATION_BACK_PHOTO,
    hint, subtitle,
    photoType = Photo.Type.ADDRESS_CONFIRMATION_BACK_PHOTO,
    required = required,
    isDetailField = true)

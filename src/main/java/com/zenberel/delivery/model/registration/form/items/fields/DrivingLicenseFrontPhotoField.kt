package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import ru.mibetec.model.courier.local.models.Photo
import vn.mibetec.R

/**
 * Front side of the driving licence; optional by default, taken by the camera.
 */
class DrivingLicenseFrontPhotoField(
    @StringRes titleRes: Int = R.string.driving_license_front_photo_hint,
    @StringRes descriptionRes: Int = 0,
    required: Boolean = false
) : RegistrationSingleImageField(
    RegistrationParam.DRIVING_LICENSE_FRONT_PHOTO,
    titleRes,
    descriptionRes,
    photoType = Photo.Type.DRIVING_LICENSE_FRONT_PHOTO,
    required = required,
    requiresBitmap = true
)

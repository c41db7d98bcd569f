package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField.ImageFieldDisplayStyle
import ru.mibetec.model.courier.local.models.Photo
import vn.mibetec.R

/**
 * The passport's second page, stored as PASSPORT2. Disabled by default, so the caller must pass enabled = true
 * to make it usable; a descriptionRes of 0 gives no description resource.
 */
class PassportPhotoField(
    @StringRes titleRes: Int = R.string.profile_passport_photo_hint_2,
    @StringRes descriptionRes: Int = 0,
    required: Boolean = false,
    displayStyle: ImageFieldDisplayStyle = ImageFieldDisplayStyle.SMALL,
    enabled: Boolean = false
) : RegistrationSingleImageField(
    RegistrationParam.PASSPORT_PHOTO2,
    titleRes,
    descriptionRes,
    photoType = Photo.Type.PASSPORT2,
    required = required,
    displayStyle = displayStyle,
    isEnabled = enabled
)

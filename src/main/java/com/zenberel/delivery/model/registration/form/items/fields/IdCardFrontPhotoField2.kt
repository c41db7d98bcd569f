/*
 * Declares the single-image field for the first passport photo, using PASSPORT1 as both param and
 * photo type. It is always enabled, optional unless required is passed, shown SMALL by default,
 * and a descriptionRes of 0 is the default.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField.ImageFieldDisplayStyle
import ru.mibetec.model.courier.local.models.Photo
import vn.mibetec.R

class IdCardFrontPhotoField2(
    @StringRes titleRes: Int = R.string.profile_passport_photo_hint_1,
    @StringRes descriptionRes: Int = 0,
    required: Boolean = false,
    displayStyle: ImageFieldDisplayStyle = ImageFieldDisplayStyle.SMALL
) : RegistrationSingleImageField(
    RegistrationParam.PASSPORT_PHOTO1,
    titleRes,
    descriptionRes,
    photoType = Photo.Type.PASSPORT1,
    required = required,
    displayStyle = displayStyle,
    isEnabled = true
)

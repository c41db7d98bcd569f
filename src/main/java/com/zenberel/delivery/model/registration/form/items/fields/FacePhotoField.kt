package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import ru.mibetec.model.courier.local.models.Photo
import vn.mibetec.R

/**
 * Поле фотографии лица курьера
 */
class FacePhotoField(
    @StringRes hint: Int = R.string.profile_face_photo_hint,
    @StringRes subtitle: Int = R.string.profile_face_photo_sub,
    @LayoutRes explanationLayout: Int = R.layout.registration_v2_face_photo_explanation,
    required: Boolean = false,
    displayStyle: RegistrationSingleImageField.ImageFieldDisplayStyle  = RegistrationSingleImageField.ImageFieldDisplayStyle.SMALL
) : RegistrationSingleImageField(
    RegistrationParam.FACE_PHOTO,
    hint,
    subtitle,
    photoType = Photo.Type.FACE,
    displayStyle = displayStyle,
    explanationLayoutRes = explanationLayout,
    required = required,
    isDetailField = true)

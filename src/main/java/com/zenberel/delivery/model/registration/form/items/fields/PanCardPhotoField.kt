/*
 * Declares the optional PAN card photo field, which is always enabled and uses PAN_CARD_PHOTO as
 * both param and photo type. It adds an explanation layout, registration_v2_pan_card_explanation,
 * beside the title and description.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import ru.mibetec.model.courier.local.models.Photo
import vn.mibetec.R

class PanCardPhotoField(
    titleRes: Int = R.string.registration_pan_card_photo_title,
    descriptionRes: Int = R.string.registration_pan_card_photo_description,
    required: Boolean = false,
) : RegistrationSingleImageField(
    RegistrationParam.PAN_CARD_PHOTO,
    titleRes,
    descriptionRes,
    explanationLayoutRes = R.layout.registration_v2_pan_card_explanation,
    photoType = Photo.Type.PAN_CARD_PHOTO,
    required = required,
    isEnabled = true
)

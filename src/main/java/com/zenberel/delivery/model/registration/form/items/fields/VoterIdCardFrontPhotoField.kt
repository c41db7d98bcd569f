/*
 * Declares a single-image registration field for the front of a voter ID card, bound to the
 * VOTER_ID_CARD_FRONT_PHOTO param and photo type, with other behaviour inherited from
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
class VoterIdCardFrontPhotoField(
    @StringRes titleRes: Int = R.string.voter_id_first_page_description,
    @StringRes descriptionRes: Int = 0,
    required: Boolean = false
) : RegistrationSingleImageField(
    RegistrationParam.VOTER_ID_CARD_FRONT_PHOTO,
    titleRes,
    descriptionRes,
    photoType = Photo.Type.VOTER_ID_CARD_FRONT_PHOTO,
    required = required,
    requiresBitmap = true
)

/*
 * Declares the optional NBI clearance photo field, which is always enabled and uses
 * NBI_CLEARANCE_PHOTO as both param and photo type; it leaves the display style to
 * RegistrationSingleImageField's default.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import ru.mibetec.model.courier.local.models.Photo
import vn.mibetec.R

class NbiClearancePhotoField(
    @StringRes titleRes: Int = R.string.nbi_clearance_photo_hint,
    @StringRes descriptionRes: Int = 0,
    required: Boolean = false,
) : RegistrationSingleImageField(
    RegistrationParam.NBI_CLEARANCE_PHOTO,
    titleRes,
    descriptionRes,
    photoType = Photo.Type.NBI_CLEARANCE_PHOTO,
    required = required,
    isEnabled = true,
)

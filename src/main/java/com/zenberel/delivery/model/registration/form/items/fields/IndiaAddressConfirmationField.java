/*
 * Two-image field for the front and back of an address confirmation document, pairing each
 * RegistrationParam with the Photo.Type for the same side.
 */
package com.zenberel.delivery.model.registration.form.items.fields;

import com.zenberel.delivery.model.registration.RegistrationParam;

import app.registration.fields.ImagePairRegistrationField;

import ru.mibetec.model.courier.local.models.Photo;

import vn.mibetec.R;

public final class IndiaAddressConfirmationField extends ImagePairRegistrationField {
    public IndiaAddressConfirmationField() {
        // Both params and both Photo types are given front first; keep the two pairs in the same
        // order so each side stays with its type.
        super(RegistrationParam.ADDRESS_CONFIRMATION_FRONT_PHOTO, RegistrationParam.ADDRESS_CONFIRMATION_BACK_PHOTO, R.string.registration_india_address_confirmation_photo_title, R.string.registration_india_address_confirmation_photo_description, R.layout.registration_v2_address_confirmation_explanation, Photo.Type.ADDRESS_CONFIRMATION_FRONT_PHOTO, Photo.Type.ADDRESS_CONFIRMATION_BACK_PHOTO, true, null, null);
    }
}

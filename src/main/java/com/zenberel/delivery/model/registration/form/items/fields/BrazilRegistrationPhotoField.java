/*
 * Single image field for BR_REGISTRATION_PHOTO, stored as a VEHICLE_REGISTRATION photo, whose
 * title, confirmation hint and gallery rule are read from BrazilRequisites.INSTANCE when the field
 * is constructed.
 */
package com.zenberel.delivery.model.registration.form.items.fields;

import com.zenberel.delivery.model.registration.RegistrationParam;
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField;

import app.requisites.BrazilRequisites;

import ru.mibetec.model.courier.local.models.Photo;

public final class BrazilRegistrationPhotoField extends RegistrationSingleImageField {
    public BrazilRegistrationPhotoField() {
        // isGalleryAllowed is negated before it is passed, so the superclass gets true exactly
        // when gallery picks are not allowed, as in LegalCertificatePhotoField.
        super(RegistrationParam.BR_REGISTRATION_PHOTO, BrazilRequisites.INSTANCE.getRegistrationPhoto().getTitle(), BrazilRequisites.INSTANCE.getRegistrationPhoto().getConfirmationHint(), Photo.Type.VEHICLE_REGISTRATION, true, !BrazilRequisites.INSTANCE.getRegistrationPhoto().isGalleryAllowed(), RegistrationSingleImageField.ImageFieldDisplayStyle.SMALL, true, false, 0, null);
    }
}

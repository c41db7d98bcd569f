/*
 * Small-style image field for LEGAL_CERTIFICATE_PHOTO. The caller supplies its title, confirmation
 * hint resources and gallery rule, where the Brazil photo field reads these from BrazilRequisites.
 */
package com.zenberel.delivery.model.registration.form.items.fields;

import com.zenberel.delivery.model.registration.RegistrationParam;
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField;

import ru.mibetec.model.courier.local.models.Photo;

public final class LegalCertificatePhotoField extends RegistrationSingleImageField {
    public LegalCertificatePhotoField(int title, int confirmationHint, boolean isGalleryAllowed) {
        // The flag is inverted before the call, so passing isGalleryAllowed as true sends false to
        // the superclass.
        super(RegistrationParam.LEGAL_CERTIFICATE_PHOTO, title, confirmationHint, Photo.Type.LEGAL_CERTIFICATE_PHOTO, true, !isGalleryAllowed, RegistrationSingleImageField.ImageFieldDisplayStyle.SMALL, true, false, 0, null);
    }
}

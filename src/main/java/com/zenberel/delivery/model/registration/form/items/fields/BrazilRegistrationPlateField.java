/*
 * Required text field for BR_REGISTRATION_PLATE whose input type, hint, mask and digits all come
 * from BrazilRequisites.INSTANCE.getPlateNumber() at construction.
 */
package com.zenberel.delivery.model.registration.form.items.fields;

import com.zenberel.delivery.model.registration.RegistrationParam;

import app.registration.fields.TextRegistrationField;

import app.requisites.BrazilRequisites;

public final class BrazilRegistrationPlateField extends TextRegistrationField {
    public BrazilRegistrationPlateField() {
        // The plate key is shared with VN_VEHICLE_REGISTRATION_PLATE, so only the constant passed
        // here marks this as the Brazilian field.
        super(RegistrationParam.BR_REGISTRATION_PLATE, true, BrazilRequisites.INSTANCE.getPlateNumber().getInputType(), BrazilRequisites.INSTANCE.getPlateNumber().getHint(), 0, BrazilRequisites.INSTANCE.getPlateNumber().getMask(), BrazilRequisites.INSTANCE.getPlateNumber().getDigits(), null);
    }
}

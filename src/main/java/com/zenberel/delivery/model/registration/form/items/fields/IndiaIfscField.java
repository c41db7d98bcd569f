/*
 * Text field for IN_IFSC_NUMBER with a caller-chosen required flag and the profile IFSC hint.
 */
package com.zenberel.delivery.model.registration.form.items.fields;

import com.zenberel.delivery.model.registration.RegistrationParam;

import app.registration.fields.TextRegistrationField;

import vn.mibetec.R;

public final class IndiaIfscField extends TextRegistrationField {
    public IndiaIfscField(boolean required) {
        // Unlike the bank account field, it passes null for both the mask and the digits.
        super(RegistrationParam.IN_IFSC_NUMBER, required, 524465, R.string.profile_ifsc_hint, 0, null, null, null);
    }
}

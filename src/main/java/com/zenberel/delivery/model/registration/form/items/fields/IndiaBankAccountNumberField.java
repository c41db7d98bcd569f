/*
 * Text field for IN_BANK_ACCOUNT_NUMBER whose required flag the caller chooses.
 */
package com.zenberel.delivery.model.registration.form.items.fields;

import com.zenberel.delivery.model.registration.RegistrationParam;

import app.registration.fields.TextRegistrationField;

import vn.mibetec.R;

public final class IndiaBankAccountNumberField extends TextRegistrationField {
    public IndiaBankAccountNumberField(boolean required) {
        // 3 and the zero-filled string sit where BrazilRegistrationPlateField passes its input
        // type and mask, and the digits slot is null.
        super(RegistrationParam.IN_BANK_ACCOUNT_NUMBER, required, 3, R.string.profile_account_number_hint, 0, "000000000000000000", null, null);
    }
}

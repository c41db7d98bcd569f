/*
 * Checkbox field for LEGAL_ENTITY that reports a validation error whenever it is unchecked.
 */
package com.zenberel.delivery.model.registration.form.items.fields;

import com.zenberel.delivery.model.registration.RegistrationParam;
import com.zenberel.delivery.model.registration.form.structure.RegistrationField;

import app.registration.fields.BooleanRegistrationField;

import vn.mibetec.R;

public final class LegalEntityField extends BooleanRegistrationField {
    public LegalEntityField() {
        super(RegistrationParam.LEGAL_ENTITY, R.string.is_legal_entity, false, false);
    }

    @Override
    public RegistrationField.ValidationError getValidationError() {
        // Unchecked yields MUST_BE_LEGAL_ENTITY and checked yields null, so the field cannot pass
        // validation while it is left unticked.
        return !isChecked() ? RegistrationField.ValidationError.MUST_BE_LEGAL_ENTITY : null;
    }
}

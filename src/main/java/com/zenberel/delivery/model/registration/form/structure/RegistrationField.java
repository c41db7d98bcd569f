package com.zenberel.delivery.model.registration.form.structure;

import registration.RegistrationRequestBuilder;

import app.registration.fields.FormBlock;

/**
 * Base for one input of the registration form. Each field writes its value into the request
 * builder and reads it back, and reports at most one validation error.
 */
public abstract class RegistrationField extends FormBlock {
    public enum ValidationError {
        REQUIRED_FIELD_EMPTY, INVALID_EMAIL, INVALID_PHONE_NUMBER, TOO_YOUNG, INVALID_PROMO_CODE, MUST_BE_LEGAL_ENTITY, CURP_NUMBER_TOO_SHORT,
    }

    private final boolean required;

    public RegistrationField(boolean required) {
        this.required = required;
    }

    public abstract void writeTo(RegistrationRequestBuilder builder);

    /**
     * Returns null when the field is valid; isValid depends on that.
     */
    public abstract ValidationError getValidationError();

    public final boolean isRequired() {
        return required;
    }

    public final boolean isValid() {
        return getValidationError() == null;
    }

    public abstract void readFrom(RegistrationRequestBuilder builder);
}

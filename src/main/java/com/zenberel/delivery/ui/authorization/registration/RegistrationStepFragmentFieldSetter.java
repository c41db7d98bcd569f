/*
 * Static helpers that write a registration form and the current form page straight into a
 * RegistrationStepFragment's fields, with no checks, so a null is stored as is.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;

import app.registration.fields.FormPage;

public final class RegistrationStepFragmentFieldSetter {
    public static void setForm(final RegistrationStepFragment instance,
                               final RegistrationForm form) {
        instance.registrationForm = form;
    }

    public static void setStep(final RegistrationStepFragment instance,
                               final FormPage step) {
        instance.registrationStep = step;
    }
}

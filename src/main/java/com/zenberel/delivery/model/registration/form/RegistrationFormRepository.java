package com.zenberel.delivery.model.registration.form;

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;

import fl.a_2;
import fl.s_2;

import ru.mibetec.base.model.country.Country;

/**
 * Registration form access keyed by RegistrationForm.Version, with load, submit and synchronous
 * read paths; it also reports its Country.
 */
public interface RegistrationFormRepository {
    a_2 loadRegistrationForm(RegistrationForm.Version version);

    s_2<RegistrationForm> getRegistrationFormSingle(RegistrationForm.Version version);

    RegistrationForm getRegistrationForm(RegistrationForm.Version version);

    a_2 submitRegistrationForm(RegistrationForm registrationForm);

    RegistrationForm.Version getVersion();

    Country getCountry();
}

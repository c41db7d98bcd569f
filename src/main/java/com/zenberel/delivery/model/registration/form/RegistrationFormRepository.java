package com.zenberel.delivery.model.registration.form;

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;

import io.reactivex.Completable;
import io.reactivex.Single;

import ru.mibetec.base.model.country.Country;

/**
 * Registration form access keyed by RegistrationForm.Version, with load, submit and synchronous
 * read paths; it also reports its Country.
 */
public interface RegistrationFormRepository {
    Completable loadRegistrationForm(RegistrationForm.Version version);

    Single<RegistrationForm> getRegistrationFormSingle(RegistrationForm.Version version);

    RegistrationForm getRegistrationForm(RegistrationForm.Version version);

    Completable submitRegistrationForm(RegistrationForm registrationForm);

    RegistrationForm.Version getVersion();

    Country getCountry();
}

/*
 * Loads, hands out and submits the courier's registration form by version. A form can be read as a
 * Single that the caller subscribes to, or at once as a nullable value.
 */
package com.zenberel.delivery.model.registration.form

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm

import io.reactivex.Completable
import io.reactivex.Single

import ru.mibetec.base.model.country.Country

interface RegistrationFormRepository {
    fun loadRegistrationForm(version: RegistrationForm.Version): Completable

    fun getRegistrationFormSingle(version: RegistrationForm.Version): Single<RegistrationForm>

    fun getRegistrationForm(version: RegistrationForm.Version): RegistrationForm?

    fun submitRegistrationForm(registrationForm: RegistrationForm): Completable

    val version: RegistrationForm.Version

    val country: Country
}

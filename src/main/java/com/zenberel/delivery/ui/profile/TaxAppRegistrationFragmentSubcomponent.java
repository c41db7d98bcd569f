/*
 * Dagger Android injector for TaxAppRegistrationFragment; the nested Builder factory takes a
 * fragment instance and returns an injector for it.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration.TaxAppRegistrationFragment;

import dagger.android.AndroidInjector;

public interface TaxAppRegistrationFragmentSubcomponent extends AndroidInjector<TaxAppRegistrationFragment> {
    interface Builder extends AndroidInjector.Factory<TaxAppRegistrationFragment> {}
}

/*
 * Dagger Android injector for TaxAppPermissionsFragment; the nested Builder factory takes a
 * fragment instance and returns an injector for it.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions.TaxAppPermissionsFragment;

import dagger.android.AndroidInjector;

public interface TaxAppPermissionsFragmentSubcomponent extends AndroidInjector<TaxAppPermissionsFragment> {
    interface Builder extends AndroidInjector.Factory<TaxAppPermissionsFragment> {}
}

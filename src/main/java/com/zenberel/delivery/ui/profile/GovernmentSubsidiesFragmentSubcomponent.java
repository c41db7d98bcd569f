/*
 * Dagger Android injector for GovernmentSubsidiesFragment; the nested Builder factory takes a
 * fragment instance and returns an injector for it.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.GovernmentSubsidiesFragment;

import dagger.android.AndroidInjector;

public interface GovernmentSubsidiesFragmentSubcomponent extends AndroidInjector<GovernmentSubsidiesFragment> {
    interface Builder extends AndroidInjector.Factory<GovernmentSubsidiesFragment> {}
}

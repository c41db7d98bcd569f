/*
 * Dagger Android injector for SelfEmployedRegistrationFlowFragment; the nested Builder factory
 * takes a fragment instance and returns an injector for it.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationFlowFragment;

import dagger.android.AndroidInjector;

public interface SelfEmployedRegistrationFlowFragmentSubcomponent extends AndroidInjector<SelfEmployedRegistrationFlowFragment> {
    interface Builder extends AndroidInjector.Factory<SelfEmployedRegistrationFlowFragment> {}
}

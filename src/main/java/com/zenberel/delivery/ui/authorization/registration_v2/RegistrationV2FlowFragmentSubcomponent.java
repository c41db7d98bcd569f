/*
 * Dagger Android injector, with its Factory, for RegistrationV2FlowFragment.
 */
package com.zenberel.delivery.ui.authorization.registration_v2;

import dagger.android.AndroidInjector;

public interface RegistrationV2FlowFragmentSubcomponent extends AndroidInjector<RegistrationV2FlowFragment> {

    interface Factory extends AndroidInjector.Factory<RegistrationV2FlowFragment> { }
}

/*
 * Dagger Android injector for RegistrationV2CompositeStepFragment; its nested Factory creates an
 * injector for a given fragment instance.
 */
package com.zenberel.delivery.ui.authorization.registration_v2;

import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.RegistrationV2CompositeStepFragment;

import dagger.android.AndroidInjector;

public interface RegistrationV2CompositeStepFragmentSubcomponent extends AndroidInjector<RegistrationV2CompositeStepFragment> {

    interface Factory extends AndroidInjector.Factory<RegistrationV2CompositeStepFragment> { }
}

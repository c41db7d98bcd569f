/*
 * Dagger Android injector for RegistrationV2TextFieldFragment; its nested Factory creates an
 * injector for a given fragment instance.
 */
package com.zenberel.delivery.ui.authorization.registration_v2;

import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.text.RegistrationV2TextFieldFragment;

import dagger.android.AndroidInjector;

public interface RegistrationV2TextFieldFragmentSubcomponent extends AndroidInjector<RegistrationV2TextFieldFragment>{
    interface Factory extends AndroidInjector.Factory<RegistrationV2TextFieldFragment> {}
}

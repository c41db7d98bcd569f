/*
 * Dagger Android injector for RegistrationV2SpaceFragment; its nested Factory creates one for a
 * given fragment.
 */
package com.zenberel.delivery.ui.authorization.registration_v2;

import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.space.RegistrationV2SpaceFragment;

import dagger.android.AndroidInjector;

public interface RegistrationV2SpaceFragmentSubcomponent extends AndroidInjector<RegistrationV2SpaceFragment>{
    interface Factory extends AndroidInjector.Factory<RegistrationV2SpaceFragment> {}
}

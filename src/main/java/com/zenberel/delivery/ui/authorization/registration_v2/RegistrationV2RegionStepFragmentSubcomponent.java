/*
 * Dagger Android injector for RegistrationV2RegionStepFragment; its nested Factory creates an
 * injector for a given fragment instance.
 */
package com.zenberel.delivery.ui.authorization.registration_v2;

import com.zenberel.delivery.ui.authorization.registration_v2.steps.region.RegistrationV2RegionStepFragment;

import dagger.android.AndroidInjector;

public interface RegistrationV2RegionStepFragmentSubcomponent
        extends AndroidInjector<RegistrationV2RegionStepFragment> {
    interface Factory extends AndroidInjector.Factory<RegistrationV2RegionStepFragment> {}
}

/*
 * Dagger Android injector for RegistrationV2PhotoStepFragment; its nested Factory creates an
 * injector for a given fragment instance.
 */
package com.zenberel.delivery.ui.authorization.registration_v2;

import com.zenberel.delivery.ui.authorization.registration_v2.steps.photo.RegistrationV2PhotoStepFragment;

import dagger.android.AndroidInjector;

public interface RegistrationV2PhotoStepFragmentSubcomponent
        extends AndroidInjector<RegistrationV2PhotoStepFragment> {
    interface Factory extends AndroidInjector.Factory<RegistrationV2PhotoStepFragment> {}
}

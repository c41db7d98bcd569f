/*
 * Dagger Android injector for RegistrationV2HeaderFragment; its nested Factory creates an injector
 * for a given fragment instance.
 */
package com.zenberel.delivery.ui.authorization.registration_v2;

import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.header.RegistrationV2HeaderFragment;

import dagger.android.AndroidInjector;

public interface RegistrationV2HeaderFragmentSubcomponent
        extends AndroidInjector<RegistrationV2HeaderFragment> {
    interface Factory extends AndroidInjector.Factory<RegistrationV2HeaderFragment> {}
}

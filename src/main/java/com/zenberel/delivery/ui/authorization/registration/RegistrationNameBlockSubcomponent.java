/*
 * Declares an AndroidInjector for HasBicycleFieldFragment, with a nested Builder factory that
 * creates it for a specific fragment instance.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.ui.authorization.registration.blocks.HasBicycleFieldFragment;

import dagger.android.AndroidInjector;

public interface RegistrationNameBlockSubcomponent
    extends AndroidInjector<HasBicycleFieldFragment> {

  interface Builder extends AndroidInjector.Factory<HasBicycleFieldFragment> {}
}

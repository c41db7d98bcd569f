/*
 * Declares an AndroidInjector for PreferredEmploymentFieldFragment, whose nested Builder factory
 * creates the injector for a given fragment instance.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.ui.authorization.registration.blocks.PreferredEmploymentFieldFragment;

import dagger.android.AndroidInjector;

public interface RegistrationConfirmBlockSubcomponent
    extends AndroidInjector<PreferredEmploymentFieldFragment> {

  interface Builder
      extends AndroidInjector.Factory<PreferredEmploymentFieldFragment> {}
}

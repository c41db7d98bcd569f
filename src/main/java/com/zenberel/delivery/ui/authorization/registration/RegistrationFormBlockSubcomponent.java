/*
 * Declares an AndroidInjector for BirthDateFieldFragment, with a nested Builder factory that
 * creates it for a specific fragment instance.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.ui.authorization.registration.blocks.BirthDateFieldFragment;

import dagger.android.AndroidInjector;

public interface RegistrationFormBlockSubcomponent
    extends AndroidInjector<BirthDateFieldFragment> {

  interface Builder extends AndroidInjector.Factory<BirthDateFieldFragment> {}
}

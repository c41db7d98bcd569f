/*
 * Declares an AndroidInjector for CheckboxFieldFragment, with a nested Builder factory that
 * creates it for a specific fragment instance.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.ui.authorization.registration.blocks.CheckboxFieldFragment;

import dagger.android.AndroidInjector;

public interface RegistrationOptionsBlockSubcomponent
    extends AndroidInjector<CheckboxFieldFragment> {

  interface Builder
      extends AndroidInjector.Factory<CheckboxFieldFragment> {}
}

/*
 * Declares an AndroidInjector for CitizenshipFieldFragment; its nested Builder is the
 * AndroidInjector.Factory that creates one for a given fragment.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.ui.authorization.registration.blocks.CitizenshipFieldFragment;

import dagger.android.AndroidInjector;

public interface RegistrationFieldsBlockSubcomponent
    extends AndroidInjector<CitizenshipFieldFragment> {

  interface Builder extends AndroidInjector.Factory<CitizenshipFieldFragment> {}
}

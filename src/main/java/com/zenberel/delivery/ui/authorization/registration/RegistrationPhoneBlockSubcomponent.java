/*
 * Declares an AndroidInjector for GstComplianceCheckboxFragment; its nested Builder is the
 * AndroidInjector.Factory that creates one for a given fragment.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.ui.authorization.registration.blocks.GstComplianceCheckboxFragment;

import dagger.android.AndroidInjector;

public interface RegistrationPhoneBlockSubcomponent
    extends AndroidInjector<GstComplianceCheckboxFragment> {

  interface Builder
      extends AndroidInjector.Factory<GstComplianceCheckboxFragment> {}
}

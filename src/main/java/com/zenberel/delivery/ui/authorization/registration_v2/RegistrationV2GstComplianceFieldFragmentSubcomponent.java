/*
 * Dagger Android injector for RegistrationV2GstComplianceFieldFragment; the nested Factory takes a
 * fragment instance and returns the injector that fills its members.
 */
package com.zenberel.delivery.ui.authorization.registration_v2;

import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.gst_compliance.RegistrationV2GstComplianceFieldFragment;

import dagger.android.AndroidInjector;

public interface RegistrationV2GstComplianceFieldFragmentSubcomponent
        extends AndroidInjector<RegistrationV2GstComplianceFieldFragment> {
    interface Factory extends AndroidInjector.Factory<RegistrationV2GstComplianceFieldFragment> {}
}

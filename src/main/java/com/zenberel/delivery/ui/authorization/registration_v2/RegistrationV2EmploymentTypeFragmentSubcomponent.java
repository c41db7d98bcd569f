/*
 * Dagger Android injector for RegistrationV2EmploymentTypeFragment; the nested Factory takes a
 * fragment instance and returns the injector that fills its members.
 */
package com.zenberel.delivery.ui.authorization.registration_v2;

import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.employment_type.RegistrationV2EmploymentTypeFragment;

import dagger.android.AndroidInjector;

public interface RegistrationV2EmploymentTypeFragmentSubcomponent
        extends AndroidInjector<RegistrationV2EmploymentTypeFragment> {
    interface Factory extends AndroidInjector.Factory<RegistrationV2EmploymentTypeFragment> {}
}

/*
 * Dagger Android injector for RegistrationV2FieldDescriptionFragment; the nested Factory takes a
 * fragment instance and returns the injector that fills its members.
 */
package com.zenberel.delivery.ui.authorization.registration_v2;

import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.field_description.RegistrationV2FieldDescriptionFragment;

import dagger.android.AndroidInjector;

public interface RegistrationV2FieldDescriptionFragmentSubcomponent
        extends AndroidInjector<RegistrationV2FieldDescriptionFragment> {
    interface Factory extends AndroidInjector.Factory<RegistrationV2FieldDescriptionFragment> {}
}

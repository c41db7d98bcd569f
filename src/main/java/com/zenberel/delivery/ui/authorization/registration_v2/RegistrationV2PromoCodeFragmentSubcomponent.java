/*
 * Dagger Android injector for RegistrationV2PromoCodeFragment; its nested Factory creates the
 * injector for a given fragment instance.
 */
package com.zenberel.delivery.ui.authorization.registration_v2;

import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.promo_code.RegistrationV2PromoCodeFragment;

import dagger.android.AndroidInjector;

public interface RegistrationV2PromoCodeFragmentSubcomponent
        extends AndroidInjector<RegistrationV2PromoCodeFragment> {
    interface Factory extends AndroidInjector.Factory<RegistrationV2PromoCodeFragment> {}
}

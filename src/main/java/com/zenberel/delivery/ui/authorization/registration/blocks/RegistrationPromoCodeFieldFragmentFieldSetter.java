/*
 * Static helper that stores a PromoCodeRepository in a RegistrationPromoCodeFieldFragment's
 * promoCodeProvider field by plain assignment, with no null check.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks;

import app.resources3.PromoCodeRepository;

public final class RegistrationPromoCodeFieldFragmentFieldSetter {
    public static void setPromoCodeField(final RegistrationPromoCodeFieldFragment instance,
                                         final PromoCodeRepository promoCodeProvider) {
        instance.promoCodeProvider = promoCodeProvider;
    }
}

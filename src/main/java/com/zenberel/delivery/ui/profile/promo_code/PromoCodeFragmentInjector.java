/*
 * Sets the presenter field of a PromoCodeFragment to the presenter it is given.
 */
package com.zenberel.delivery.ui.profile.promo_code;

public final class PromoCodeFragmentInjector {
    public static void injectPresenter(PromoCodeFragment instance, PromoCodePresenter presenter) {
        instance.presenter = presenter;
    }
}

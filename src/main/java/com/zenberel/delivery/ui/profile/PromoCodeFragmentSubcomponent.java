/*
 * Dagger Android injector for PromoCodeFragment; the nested Builder factory creates it from a
 * fragment instance.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.promo_code.PromoCodeFragment;

import dagger.android.AndroidInjector;

public interface PromoCodeFragmentSubcomponent extends AndroidInjector<PromoCodeFragment> {
    interface Builder extends AndroidInjector.Factory<PromoCodeFragment> {}
}

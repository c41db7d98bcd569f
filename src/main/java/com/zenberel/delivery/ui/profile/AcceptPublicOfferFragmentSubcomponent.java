/*
 * Dagger Android injector contract for AcceptPublicOfferFragment; the nested Builder is the
 * factory that creates an injector bound to one fragment instance.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance.AcceptPublicOfferFragment;

import dagger.android.AndroidInjector;

public interface AcceptPublicOfferFragmentSubcomponent extends AndroidInjector<AcceptPublicOfferFragment> {
    interface Builder extends AndroidInjector.Factory<AcceptPublicOfferFragment> {}
}

/*
 * Dagger Android injector for BackpackPublicOfferFragment from the ui package; its Builder factory
 * creates one per fragment instance.
 */
package com.zenberel.delivery.ui.profile;

import dagger.android.AndroidInjector;

import ui.BackpackPublicOfferFragment;

public interface ProfileBottomSheetFragmentSubcomponent extends AndroidInjector<BackpackPublicOfferFragment> {
    interface Builder extends AndroidInjector.Factory<BackpackPublicOfferFragment> {}
}

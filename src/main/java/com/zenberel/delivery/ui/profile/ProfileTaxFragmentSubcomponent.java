/*
 * Dagger Android injector for SelfieFragment; its nested Builder factory creates one from a
 * fragment instance.
 */
package com.zenberel.delivery.ui.profile;

import dagger.android.AndroidInjector;

import selfie.SelfieFragment;

public interface ProfileTaxFragmentSubcomponent extends AndroidInjector<SelfieFragment> {
    interface Builder extends AndroidInjector.Factory<SelfieFragment> {}
}

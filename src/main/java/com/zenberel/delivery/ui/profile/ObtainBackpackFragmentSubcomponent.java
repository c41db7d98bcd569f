/*
 * Dagger Android injector for ObtainBackpackFragment; the nested Builder factory takes a fragment
 * instance and returns its injector.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining.ObtainBackpackFragment;

import dagger.android.AndroidInjector;

public interface ObtainBackpackFragmentSubcomponent extends AndroidInjector<ObtainBackpackFragment> {
    interface Builder extends AndroidInjector.Factory<ObtainBackpackFragment> {}
}

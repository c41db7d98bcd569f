/*
 * Dagger Android injector for RegionBlockFragment; the nested Builder factory takes a fragment
 * instance and returns an injector for it.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.RegionBlockFragment;

import dagger.android.AndroidInjector;

public interface ProfileSettingsPhoneFragmentSubcomponent extends AndroidInjector<RegionBlockFragment> {
    interface Builder extends AndroidInjector.Factory<RegionBlockFragment> {}
}

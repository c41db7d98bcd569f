/*
 * Dagger Android injector for ProfileSettingsAddressRussiaFragment; the nested Builder factory
 * takes a fragment instance and returns an injector for it.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsAddressRussiaFragment;

import dagger.android.AndroidInjector;

public interface ProfileSettingsTitleFragmentSubcomponent extends AndroidInjector<ProfileSettingsAddressRussiaFragment> {
    interface Builder extends AndroidInjector.Factory<ProfileSettingsAddressRussiaFragment> {}
}

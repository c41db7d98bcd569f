/*
 * Dagger Android injector for ProfileSettingsBankSelectorFragment; the nested Builder factory
 * takes a fragment instance and returns an injector for it.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBankSelectorFragment;

import dagger.android.AndroidInjector;

public interface ProfileSettingsBankSelectorFragmentSubcomponent extends AndroidInjector<ProfileSettingsBankSelectorFragment> {
    interface Builder extends AndroidInjector.Factory<ProfileSettingsBankSelectorFragment> {}
}

/*
 * Dagger Android injector for ProfileSettingsCityFragment; the nested Builder factory takes a
 * fragment instance and returns its injector.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsCityFragment;

import dagger.android.AndroidInjector;

public interface ProfileSettingsCityFragmentSubcomponent extends AndroidInjector<ProfileSettingsCityFragment> {
    interface Builder extends AndroidInjector.Factory<ProfileSettingsCityFragment> {}
}

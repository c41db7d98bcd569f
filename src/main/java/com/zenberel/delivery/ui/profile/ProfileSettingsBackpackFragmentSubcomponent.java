/*
 * Dagger Android injector for ProfileSettingsBackpackFragment; the nested Builder factory turns a
 * fragment instance into its injector.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBackpackFragment;

import dagger.android.AndroidInjector;

public interface ProfileSettingsBackpackFragmentSubcomponent extends AndroidInjector<ProfileSettingsBackpackFragment> {
    interface Builder extends AndroidInjector.Factory<ProfileSettingsBackpackFragment> {}
}

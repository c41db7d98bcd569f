/*
 * Dagger Android injector for ProfileSettingsHeaderFragment; the nested Builder factory takes a
 * fragment instance and returns its injector.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsHeaderFragment;

import dagger.android.AndroidInjector;

public interface ProfileSettingsHeaderFragmentSubcomponent extends AndroidInjector<ProfileSettingsHeaderFragment> {
    interface Builder extends AndroidInjector.Factory<ProfileSettingsHeaderFragment> {}
}

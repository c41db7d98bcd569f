/*
 * Dagger Android injector for ProfileSettingsBlockEditFragment; the nested Builder factory takes a
 * fragment instance and returns an injector for it.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.edit.blocks.ProfileSettingsBlockEditFragment;

import dagger.android.AndroidInjector;

public interface ProfileSettingsBlockEditFragmentSubcomponent extends AndroidInjector<ProfileSettingsBlockEditFragment> {
    interface Builder extends AndroidInjector.Factory<ProfileSettingsBlockEditFragment> {}
}

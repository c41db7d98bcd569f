/*
 * Dagger Android injector for ProfileSettingsFullNameFieldFragment; the nested Builder factory
 * takes a fragment instance and returns an injector for it.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsFullNameFieldFragment;

import dagger.android.AndroidInjector;

public interface ProfileSettingsFullNameFieldFragmentSubcomponent extends AndroidInjector<ProfileSettingsFullNameFieldFragment> {
    interface Builder extends AndroidInjector.Factory<ProfileSettingsFullNameFieldFragment> {}
}

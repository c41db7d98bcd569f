/*
 * Declares a dagger.android injector for ProfileSettingsFragment, with a nested Builder factory.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.ProfileSettingsFragment;

import dagger.android.AndroidInjector;

public interface ProfileSettingsSubcomponent extends AndroidInjector<ProfileSettingsFragment> {
    interface Builder extends AndroidInjector.Factory<ProfileSettingsFragment> {
    }
}

/*
 * Declares a dagger.android injector for ProfileSettingsDefaultNavigatorFragment, with a nested
 * Builder factory.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsDefaultNavigatorFragment;

import dagger.android.AndroidInjector;

public interface ProfileSettingsDefaultNavigatorSubcomponent extends AndroidInjector<ProfileSettingsDefaultNavigatorFragment> {
    interface Builder extends AndroidInjector.Factory<ProfileSettingsDefaultNavigatorFragment> { }
}

/*
 * Declares a dagger.android injector for ProfileSettingsBlockFragment, with a nested Builder
 * factory.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBlockFragment;

import dagger.android.AndroidInjector;

public interface SettingsBlockSubcomponent extends AndroidInjector<ProfileSettingsBlockFragment> {
    interface Builder extends AndroidInjector.Factory<ProfileSettingsBlockFragment> { }
}

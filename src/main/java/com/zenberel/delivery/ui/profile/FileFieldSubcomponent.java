/*
 * Declares a dagger.android injector for ProfileSettingsFileFieldFragment, with a nested Builder
 * factory.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsFileFieldFragment;

import dagger.android.AndroidInjector;

public interface FileFieldSubcomponent extends AndroidInjector<ProfileSettingsFileFieldFragment> {
    interface Builder extends AndroidInjector.Factory<ProfileSettingsFileFieldFragment> { }
}

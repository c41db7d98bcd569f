/*
 * Dagger Android injector for ProfileSettingsNotificationsFragment; the nested Builder factory
 * takes a fragment instance and returns an injector for it.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsNotificationsFragment;

import dagger.android.AndroidInjector;

public interface ProfileSettingsNotificationsFragmentSubcomponent extends AndroidInjector<ProfileSettingsNotificationsFragment> {
    interface Builder extends AndroidInjector.Factory<ProfileSettingsNotificationsFragment> {}
}

/*
 * Dagger Android injector for ProfileSettingsBlockEditActivity; the nested Builder factory takes
 * an activity instance and returns an injector for it.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.edit.blocks.ProfileSettingsBlockEditActivity;

import dagger.android.AndroidInjector;

public interface ProfileSettingsBlockEditActivitySubcomponent extends AndroidInjector<ProfileSettingsBlockEditActivity> {
    interface Builder extends AndroidInjector.Factory<ProfileSettingsBlockEditActivity> {}
}

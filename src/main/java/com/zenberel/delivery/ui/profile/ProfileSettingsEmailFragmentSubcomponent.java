/*
 * Dagger Android injector for ProfileSettingsPassportRussiaFragment; the nested Builder factory
 * takes a fragment instance and returns an injector for it.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsPassportRussiaFragment;

import dagger.android.AndroidInjector;

public interface ProfileSettingsEmailFragmentSubcomponent extends AndroidInjector<ProfileSettingsPassportRussiaFragment> {
    interface Builder extends AndroidInjector.Factory<ProfileSettingsPassportRussiaFragment> {}
}

/*
 * Dagger Android injector for ProfileSettingsPhotoFieldFragment; the nested Builder factory takes
 * a fragment instance and returns an injector for it.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsPhotoFieldFragment;

import dagger.android.AndroidInjector;

public interface ProfileSettingsPhotoFieldFragmentSubcomponent extends AndroidInjector<ProfileSettingsPhotoFieldFragment> {
    interface Builder extends AndroidInjector.Factory<ProfileSettingsPhotoFieldFragment> {}
}

/*
 * Dagger Android injector for ProfileSettingsDocumentsFragment; the nested Builder factory takes a
 * fragment instance and returns an injector for it.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsDocumentsFragment;

import dagger.android.AndroidInjector;

public interface ProfileSettingsDocumentsFragmentSubcomponent extends AndroidInjector<ProfileSettingsDocumentsFragment> {
    interface Builder extends AndroidInjector.Factory<ProfileSettingsDocumentsFragment> {}
}

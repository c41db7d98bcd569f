/*
 * Dagger Android injector for ProfileSettingsContactsFragment; the nested Builder factory takes a
 * fragment instance and returns its injector.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsContactsFragment;

import dagger.android.AndroidInjector;

public interface ProfileSettingsContactsFragmentSubcomponent extends AndroidInjector<ProfileSettingsContactsFragment> {

    interface Builder extends AndroidInjector.Factory<ProfileSettingsContactsFragment> {}

}

/*
 * Dagger Android injector for ProfileSettingsBankDetailsRussiaFragment; the nested Builder factory
 * takes a fragment instance and returns an injector for it.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBankDetailsRussiaFragment;

import dagger.android.AndroidInjector;

public interface ProfileSettingsBankDetailsRussiaFragmentSubcomponent extends AndroidInjector<ProfileSettingsBankDetailsRussiaFragment> {
    interface Builder extends AndroidInjector.Factory<ProfileSettingsBankDetailsRussiaFragment> {}
}

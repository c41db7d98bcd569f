/*
 * Dagger Android injector for ProfileSettingsSberbankCodRussiaFragment; the nested Builder factory
 * takes a fragment instance and returns an injector for it.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsSberbankCodRussiaFragment;

import dagger.android.AndroidInjector;

public interface ProfileSettingsSberbankCodRussiaFragmentSubcomponent extends AndroidInjector<ProfileSettingsSberbankCodRussiaFragment> {
    interface Builder extends AndroidInjector.Factory<ProfileSettingsSberbankCodRussiaFragment> {}
}

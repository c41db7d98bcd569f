/*
 * Declares a dagger.android injector for ProfileSettingsDriversLicenseRussiaFragment, with a
 * nested Builder that acts as its AndroidInjector.Factory.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsDriversLicenseRussiaFragment;

import dagger.android.AndroidInjector;

public interface DriversLicenseRussiaSubcomponent extends AndroidInjector<ProfileSettingsDriversLicenseRussiaFragment> {
    interface Builder extends AndroidInjector.Factory<ProfileSettingsDriversLicenseRussiaFragment> { }
}

/*
 * Writes a ProfileSettingsRepository into the profileSettings field of
 * ProfileSettingsAddressRussiaFragment, with no null check.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;

public final class ProfileSettingsInteractorBlockInjector {
  public static void injectInteractor(ProfileSettingsAddressRussiaFragment instance,
      ProfileSettingsRepository profileSettings) {
    instance.profileSettings = profileSettings;
  }
}

/*
 * Writes a ProfileSettingsRepository into the profileSettings field of
 * ProfileSettingsPassportRussiaFragment, with no null check.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;

public final class ProfileSettingsInteractorBlockInjector2 {
  public static void injectInteractor(ProfileSettingsPassportRussiaFragment instance,
      ProfileSettingsRepository profileSettings) {
    instance.profileSettings = profileSettings;
  }
}

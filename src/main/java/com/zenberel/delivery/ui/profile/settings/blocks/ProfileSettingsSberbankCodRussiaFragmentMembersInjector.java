/*
 * Writes a ProfileSettingsRepository into the profileSettingsProvider field of
 * ProfileSettingsSberbankCodRussiaFragment, with no validation.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;

public final class ProfileSettingsSberbankCodRussiaFragmentMembersInjector {
  public static void injectInteractor(ProfileSettingsSberbankCodRussiaFragment instance,
      ProfileSettingsRepository profileSettings) {
    instance.profileSettingsProvider = profileSettings;
  }
}

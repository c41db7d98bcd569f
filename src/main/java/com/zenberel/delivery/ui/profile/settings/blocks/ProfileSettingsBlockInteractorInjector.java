/*
 * Writes a ProfileSettingsRepository into the header fragment's profileSettingsProvider field.
 * There is no check, so a null argument is stored as is.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;

public final class ProfileSettingsBlockInteractorInjector {
  public static void injectInteractor(ProfileSettingsHeaderFragment instance,
      ProfileSettingsRepository profileSettings) {
    instance.profileSettingsProvider = profileSettings;
  }
}

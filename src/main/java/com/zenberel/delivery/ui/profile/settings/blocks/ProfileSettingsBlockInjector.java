/*
 * Gives the notifications fragment a ProfileSettingsRepository by writing its
 * profileSettingsProvider field directly.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;

public final class ProfileSettingsBlockInjector {
  public static void injectInteractor(ProfileSettingsNotificationsFragment instance,
      ProfileSettingsRepository profileSettings) {
    instance.profileSettingsProvider = profileSettings;
  }
}

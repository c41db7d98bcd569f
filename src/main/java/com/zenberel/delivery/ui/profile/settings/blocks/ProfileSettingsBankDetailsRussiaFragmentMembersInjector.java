/*
 * Assigns the ProfileSettingsRepository to the contract field of
 * ProfileSettingsBankDetailsRussiaFragment, with no null check.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;

public final class ProfileSettingsBankDetailsRussiaFragmentMembersInjector {
  public static void injectInteractor(ProfileSettingsBankDetailsRussiaFragment instance,
      ProfileSettingsRepository contract) {
    instance.contract = contract;
  }
}

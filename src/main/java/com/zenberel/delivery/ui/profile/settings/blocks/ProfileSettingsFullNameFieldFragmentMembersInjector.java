/*
 * Stores a ProfileSettingsRepository in the full-name fragment's field named presenter. That field
 * holds the repository, not a presenter object.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;

public final class ProfileSettingsFullNameFieldFragmentMembersInjector {
  public static void injectInteractor(ProfileSettingsFullNameFieldFragment instance,
      ProfileSettingsRepository presenter) {
    instance.presenter = presenter;
  }
}

/*
 * Sets the presenter on a ProfileSettingsFragment by writing its field directly.
 */
package com.zenberel.delivery.ui.profile.settings;

public final class ProfileSettingsFragmentMembersInjector {
  public static void injectPresenter(ProfileSettingsFragment instance,
      ProfileSettingsPresenter presenter) {
    instance.presenter = presenter;
  }
}

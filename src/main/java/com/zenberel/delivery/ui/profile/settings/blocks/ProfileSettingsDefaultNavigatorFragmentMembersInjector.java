/*
 * Gives a ProfileSettingsDefaultNavigatorFragment its NavigatorProvider by assigning the
 * navigatorProviderContract field, with no check.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import navigator.NavigatorProvider;

public final class ProfileSettingsDefaultNavigatorFragmentMembersInjector {
  public static void injectNavigator(ProfileSettingsDefaultNavigatorFragment instance,
      NavigatorProvider navigatorProvider) {
    instance.navigatorProviderContract = navigatorProvider;
  }
}

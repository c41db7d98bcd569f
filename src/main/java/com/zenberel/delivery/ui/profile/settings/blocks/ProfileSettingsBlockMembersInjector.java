/*
 * Injects three dependencies into a BankCardBlockFragment, one field per method: the app config
 * repository, the BankCardApi and the profile settings repository. Each is a plain assignment with
 * no checks, so a field stays unset until its method runs.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import app.bankcard.BankCardApi;

import appconfig.AppConfigRepository;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;

public final class ProfileSettingsBlockMembersInjector {
  public static void injectGateway(BankCardBlockFragment instance, AppConfigRepository gateway) {
    instance.appConfigProvider = gateway;
  }

  public static void injectValidator(BankCardBlockFragment instance, BankCardApi bankCardProvider) {
    instance.bankCardProvider = bankCardProvider;
  }

  public static void injectInteractor(BankCardBlockFragment instance,
      ProfileSettingsRepository profileSettings) {
    instance.profileSettings = profileSettings;
  }
}

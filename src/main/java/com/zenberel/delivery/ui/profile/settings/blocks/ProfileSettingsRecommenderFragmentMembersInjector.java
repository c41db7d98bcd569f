/*
 * Injects five dependencies into a ProfileSettingsRecommenderFragment, one plain field write per
 * method. The app config repository goes into dataStore and the ZoneProvider into
 * timeZoneProvider. The date formatter, phone formatter and profile settings repository go into
 * fields named for them. The methods do not depend on each other, so any field whose method has
 * not run stays unset.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import appconfig.AppConfigRepository;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;

import data.timezones.ZoneProvider;

import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.formatter.phone.local.PhoneFormat;

public final class ProfileSettingsRecommenderFragmentMembersInjector {
  public static void injectGateway(ProfileSettingsRecommenderFragment instance,
      AppConfigRepository gateway) {
    instance.dataStore = gateway;
  }

  public static void injectDateFormatter(ProfileSettingsRecommenderFragment instance,
      DateFormatter2 dateFormatter) {
    instance.dateFormatter = dateFormatter;
  }

  public static void injectPhoneFormatter(ProfileSettingsRecommenderFragment instance,
      PhoneFormat phoneFormatUtils) {
    instance.phoneFormatUtils = phoneFormatUtils;
  }

  public static void injectInteractor(ProfileSettingsRecommenderFragment instance,
      ProfileSettingsRepository profileSettings) {
    instance.profileSettings = profileSettings;
  }

  public static void injectPresenterHelper(ProfileSettingsRecommenderFragment instance,
      ZoneProvider timeZoneProvider) {
    instance.timeZoneProvider = timeZoneProvider;
  }
}

/*
 * Writes presenter, country and push token store directly into a HuaweiNotificationService, one
 * field per method.
 */
package com.zenberel.delivery.notifications.push_services;

import push.token.di.PushTokenStore;

import ru.mibetec.base.model.country.Country;

public final class HuaweiNotificationServiceFieldInjector {
  public static void injectPresenter(HuaweiNotificationService instance,
      NotificationServicePresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * The parameter named country is stored in the service's currentCountry field.
   */
  public static void injectCountry(HuaweiNotificationService instance, Country country) {
    instance.currentCountry = country;
  }

  public static void injectPushTokenProvider(HuaweiNotificationService instance, PushTokenStore pushTokenProvider) {
    instance.pushTokenProvider = pushTokenProvider;
  }
}

/*
 * Sets dependencies straight into the fields of a FirebaseNotificationService. Each static method
 * writes exactly one field and does no null check.
 */
package com.zenberel.delivery.notifications.push_services;

import chat.ChatLauncher;

import push.token.di.PushTokenStore;

import ru.mibetec.base.model.country.Country;

public final class FirebaseNotificationServiceFieldInjector {
  /**
   * Assigns the presenter field directly, so the service must expose it outside its own class.
   */
  public static void injectPresenter(FirebaseNotificationService instance,
      NotificationServicePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectChat(FirebaseNotificationService instance, ChatLauncher chat) {
    instance.chat = chat;
  }

  /**
   * The country value is stored as given and is not copied.
   */
  public static void injectCurrentCountry(FirebaseNotificationService instance, Country currentCountry) {
    instance.currentCountry = currentCountry;
  }

  public static void injectPushTokenProvider(FirebaseNotificationService instance, PushTokenStore pushTokenProvider) {
    instance.pushTokenProvider = pushTokenProvider;
  }
}

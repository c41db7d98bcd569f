/*
 * Dagger subcomponent injecting FirebaseNotificationService; its Builder creates the
 * AndroidInjector from the service instance it receives.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.notifications.push_services.FirebaseNotificationService;

import dagger.android.AndroidInjector;

public interface FirebaseNotificationServiceSubcomponent extends AndroidInjector<FirebaseNotificationService> {

  public interface Builder extends AndroidInjector.Factory<FirebaseNotificationService> {

  }
}

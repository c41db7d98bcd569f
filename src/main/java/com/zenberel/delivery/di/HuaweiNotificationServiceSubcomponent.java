/*
 * Dagger subcomponent injecting HuaweiNotificationService; its Builder creates the AndroidInjector
 * from the given service instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.notifications.push_services.HuaweiNotificationService;

import dagger.android.AndroidInjector;

public interface HuaweiNotificationServiceSubcomponent extends AndroidInjector<HuaweiNotificationService> {

  public interface Builder extends AndroidInjector.Factory<HuaweiNotificationService> {

  }
}

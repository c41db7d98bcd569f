/*
 * Declares the NotificationSettingsActivity injector; its Builder, an AndroidInjector.Factory,
 * creates it per activity instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.notification_settings.NotificationSettingsActivity;

import dagger.android.AndroidInjector;

public interface NotificationSettingsActivitySubcomponent extends AndroidInjector<NotificationSettingsActivity> {
    interface Builder extends AndroidInjector.Factory<NotificationSettingsActivity> {}
}

/*
 * Supplies a NotificationsList from ApplicationModule.provideNotificationsList. The factory holds
 * no state, and create returns one shared instance of it.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.model.messages.notifications.NotificationsList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationsListFactory implements Factory<NotificationsList> {
    /**
     * Loaded and initialized by the JVM only when create first runs, so every later call reuses
     * this object.
     */
    private static final class Holder {
        private static final NotificationsListFactory INSTANCE = new NotificationsListFactory();
    }

    @Override
    public NotificationsList get() {
        // Nothing is cached here: each get() asks the module again.
        return provideNotificationsList();
    }

    public static NotificationsListFactory create() {
        return Holder.INSTANCE;
    }

    public static NotificationsList provideNotificationsList() {
        return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideNotificationsList());
    }
}

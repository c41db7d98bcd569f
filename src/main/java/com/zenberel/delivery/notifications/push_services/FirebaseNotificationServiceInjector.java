/*
 * Binds NotificationPresenterFactory to FirebaseNotificationService without adding any members.
 */
package com.zenberel.delivery.notifications.push_services;

public final class FirebaseNotificationServiceInjector extends NotificationPresenterFactory<FirebaseNotificationService> {
}

/*
 * Binds NotificationPresenterFactory to HuaweiNotificationService without adding any members.
 */
package com.zenberel.delivery.notifications.push_services;

public final class HuaweiNotificationServiceInjector extends NotificationPresenterFactory<HuaweiNotificationService> {
}

/*
 * Session property that carries the notifications flag as the string true or false under
 * notifications_enabled.
 */
package user.attributes;

public final class NotificationsEnabledAttribute extends SessionProperty {
    public NotificationsEnabledAttribute(boolean notificationsEnabledAttribute) {
        super(
                "notifications_enabled",
                String.valueOf(notificationsEnabledAttribute)
        );
    }
}

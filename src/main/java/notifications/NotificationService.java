package notifications;

/**
 * The application component's notification services (ApplicationComponent.getNotificationService).
 */
public interface NotificationService {
}

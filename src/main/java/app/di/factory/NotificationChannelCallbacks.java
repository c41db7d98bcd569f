/*
 * Callbacks for showing one notification channel, hiding channels, or refreshing them.
 */
package app.di.factory;

import com.zenberel.delivery.notifications.display.AppNotificationChannel;

public interface NotificationChannelCallbacks {
  void showChannel(AppNotificationChannel channel);

  void hideChannels();

  void refreshChannels();
}

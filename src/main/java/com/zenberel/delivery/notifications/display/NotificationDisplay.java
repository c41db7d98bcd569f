/*
 * Shows a notification built from a title, text, launch intent and channel.
 */
package com.zenberel.delivery.notifications.display;

import android.content.Context;
import android.content.Intent;

public interface NotificationDisplay {
    void show(Context context, String title, String text, Intent intent, AppNotificationChannel channel);
}

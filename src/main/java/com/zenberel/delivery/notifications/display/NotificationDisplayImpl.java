/*
 * Builds Android notifications and posts them through the system NotificationManager held by a
 * lazily created singleton. show takes the next request code from a shared static counter and
 * passes it to showNotification. That code is used both for the PendingIntent and as the
 * notification id. buildNotification reads the channel's sound and vibration settings to pick a
 * custom sound, a custom pattern or default flags.
 */
package com.zenberel.delivery.notifications.display;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.zenberel.delivery.DApplication;

import ru.mibetec.base.utils.ContextUtilsKt;

import vn.mibetec.R;

public class NotificationDisplayImpl implements NotificationDisplay {
    /**
     * This counter is static and shared by all callers, and it is changed only inside the
     * synchronized nextRequestCode.
     */
    private static int requestCodeCounter = 200;
    private final NotificationManager notificationManager;

    private Notification buildNotification(Context context, String title, String text, PendingIntent intent, AppNotificationChannel channel) {
        // BigTextStyle repeats the text so the expanded view shows all of it. Auto-cancel removes
        // the notification when tapped, and only-alert-once keeps updates to the same id quiet.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel.getId()).setSmallIcon(getIconResId()).setContentTitle(title).setContentText(text).setStyle(new NotificationCompat.BigTextStyle().bigText(text)).setColor(ContextUtilsKt.getColorCompat(context, R.color.notification_color)).setAutoCancel(true).setOnlyAlertOnce(true).setContentIntent(intent);
        // The defaults flags are worked out in full before builder.setDefaults is called once at the end. A
        // custom sound or a disabled sound clears the starting flag.
        int defaults = 1;
        if (channel.isSoundEnabled()) {
            if (channel.getCustomSound() != null) {
                builder.setSound(channel.getCustomSound());
                defaults = 0;
            }
        } else {
            defaults = 0;
        }

        if (channel.isVibrationEnabled()) {
            if (channel.getCustomVibrationPattern() != null) {
                builder.setVibrate(channel.getCustomVibrationPattern());
            } else {
                // For example, sound enabled with no custom sound and vibration enabled with no
                // pattern leave defaults at 1 | 2 = 3. A custom vibration pattern leaves defaults
                // unchanged.
                defaults |= 2;
            }
        }

        builder.setDefaults(defaults);
        return builder.build();
    }

    public static NotificationDisplayImpl getInstance() {
        return NotificationDisplayImpl.InstanceHolder.instance;
    }

    // Request codes cycle through 200..999
    public static synchronized int nextRequestCode() {
        // The counter resets once it has handed out 999, so ids repeat after 800 notifications. A
        // reused id replaces any notification still showing with that id.
        if (requestCodeCounter == 1000) {
            requestCodeCounter = 200;
        }

        return requestCodeCounter++;
    }

    @Override
    public void show(Context context, String title, String text, Intent intent, AppNotificationChannel channel) {
        this.showNotification(context, title, text, intent, channel, nextRequestCode());
    }

    /**
     * Callers can pass their own requestCode to repost under a known id, which replaces the
     * earlier notification with that id.
     */
    public void showNotification(Context context, String title, String text, Intent intent, AppNotificationChannel channel, int requestCode) {
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, 167772160);
        Notification notification = this.buildNotification(context, title, text, pendingIntent, channel);
        this.notificationManager.notify(requestCode, notification);
    }

    private NotificationDisplayImpl() {
        // The manager comes from the application object, not from the Context passed to show, so
        // the singleton does not hold on to a caller's context.
        this.notificationManager = (NotificationManager)DApplication.getInstance2().getSystemService("notification");
    }

    public static int getIconResId() {
        return R.drawable.icon_notification;
    }

    /**
     * The instance is built when this holder class is first initialised, which happens on the
     * first getInstance call.
     */
    private static class InstanceHolder {
        private static final NotificationDisplayImpl instance = new NotificationDisplayImpl();
    }
}

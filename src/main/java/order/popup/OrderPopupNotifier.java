/*
 * Shows an order popup as an ongoing system notification with a live countdown, and removes it
 * when the popup's display end passes or dismiss is called. show stores the popup and order in
 * maps keyed by order ID, posts the first notification and starts a one-second Timer. Each tick
 * runs on the timer thread and either dismisses the popup or posts a notification refresh to the
 * main thread. Because the caller, the timer threads and the main thread all touch the maps, show,
 * dismiss, tickTimer and updateNotification synchronize on this instance. The order ID is also the
 * notification ID and the PendingIntent request code.
 */
package order.popup;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import appconfig.AppConfigRepository;

import clock.TimeProvider;

import com.zenberel.delivery.model.order_popup.local.OrderPopup;
import com.zenberel.delivery.notifications.display.AppNotificationChannel;
import com.zenberel.delivery.notifications.display.NotificationDisplayImpl;
import com.zenberel.delivery.ui.order_popup.view.OrderPopupActivity;
import com.zenberel.delivery.ui.orders.OrdersActivity;

import app.core.BaseApplication;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import logging.Logger;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import permissionprompt.OverlayPermission;

import ru.mibetec.base.utils.MiUiDetector;
import ru.mibetec.model.order.local.Order;

public class OrderPopupNotifier implements OrderPopupManager {

    /**
     * Timer started by show for an order ID, cancelled and removed by stopTimer.
     */
    private final HashMap<Integer, Timer> timers = new HashMap<>();

    /**
     * Popup data by order ID; tickTimer dismisses the order as soon as its entry is gone.
     */
    private final HashMap<Integer, OrderPopup> popups = new HashMap<>();

    private final HashMap<Integer, Order> orders = new HashMap<>();

    private final String logTag = OrderPopupNotifier.class.getSimpleName();
    private final NotificationManager notificationManager;
    private final TimeProvider clock;
    private final AppConfigRepository session;

    OrderPopupNotifier(AppConfigRepository session, TimeProvider clock) {
        this.session = session;
        this.clock = clock;
        // Obtained once from the application context, not from the context passed to show.
        notificationManager = (NotificationManager) BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void putPopup(OrderPopup popup, int orderId) {
        popups.put(orderId, popup);
    }

    private void postNotification(final Context context, int orderId, String title, String text) {
        Notification notification = buildNotification(context, title, text, orders.get(orderId), popups.get(orderId), orderId);
        notificationManager.notify(orderId, notification);
    }
    private void putOrder(final Order order, int orderId){
        orders.put(orderId, order);
    }

    /**
     * Replaces every {popup_timeout_seconds}: "Accept in {popup_timeout_seconds} s" with "12"
     * becomes "Accept in 12 s"; a template without the placeholder comes back unchanged.
     */
    private String fillTemplate(String template, String secondsLeft) {
        return template.replace("{popup_timeout_seconds}", secondsLeft);
    }

    /**
     * The notification is ongoing and not auto-cancelled, so it stays until cancelNotification
     * removes it. It alerts only once, so the rebuild under the same ID every second does not
     * vibrate or sound again.
     */
    private Notification buildNotification(final Context context, String title, String text, Order order, OrderPopup orderPopup, int orderId) {
        AppNotificationChannel notificationChannel = AppNotificationChannel.fromConfig(session);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentText(text)
                .setContentTitle(title)
                .setSmallIcon(NotificationDisplayImpl.getIconResId())
                .setColor(Color.RED)
                .setAutoCancel(false)
                .setOngoing(true)
                .setVibrate(notificationChannel.getCustomVibrationPattern())
                .setLights(Color.RED, 3000, 3000)
                .setOnlyAlertOnce(true)
                .setChannelId(notificationChannel.getId());

        if (notificationChannel.getCustomSound() != null) builder.setSound(notificationChannel.getCustomSound());

        // With the overlay permission the popup is drawn over other apps, so the notification only opens the orders list
        if (OverlayPermission.isGranted(context)) {
            PendingIntent pendingIntent = PendingIntent.getActivity(context, orderId, OrdersActivity.createIntent(context, true), PendingIntent.FLAG_MUTABLE);
            builder.setContentIntent(pendingIntent);
        } else {
            // Using orderId as the request code keeps each order's intent separate, and
            // FLAG_UPDATE_CURRENT puts the current order and popup extras into an intent that
            // already exists for that order.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, orderId, OrderPopupActivity.Companion.createIntent(context, order, orderId, orderPopup), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            builder.setContentIntent(pendingIntent);
        }
        return builder.build();
    }

    private void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private void hideNotification(int popupId) {
        cancelNotification(popupId);
    }

    /**
     * Runs on the main thread after tickTimer posts it. The popup may have been dismissed in
     * between, so a missing popup leaves the notification untouched.
     */
    private synchronized void updateNotification(int popupId, Context context) {
        if (popups.get(popupId) != null) {
            String text = popups.get(popupId).getTextTemplate();
            String title = popups.get(popupId).getTitleTemplate();
            String secondsLeft = String.valueOf(secondsLeft(popups.get(popupId)));
            showNotification(context, popupId, fillTemplate(title, secondsLeft), fillTemplate(text, secondsLeft));

        }
    }

    private void showNotification(final Context context, int orderId, String title, String text) {
        Notification notification = buildNotification(context, title, text, orders.get(orderId), popups.get(orderId), orderId);
        notificationManager.notify(orderId, notification);

    }

    /**
     * Whole seconds from clock.now2() to the display end, truncated and floored at zero: 11.6 s
     * left gives 11, and a display end already in the past gives 0.
     */
    private long secondsLeft(OrderPopup popup) {
        final Duration duration = new Duration(clock.now2(), popup.getDisplayEnd());
        final long seconds = duration.getStandardSeconds();
        return seconds >= 0 ? seconds : 0;
    }

    private void removePopup(int orderID) {
        popups.remove(orderID);
    }

    private void cancelNotification(int orderID) {
        notificationManager.cancel(orderID);
    }

    private void removeOrder(int orderId){
        orders.remove(orderId);
    }

    /**
     * The task first runs immediately, then every 1000 ms on the Timer's own background thread,
     * which is why tickTimer is synchronized.
     */
    private void startTimer(final Context context, final int orderID) {
        Logger.debug(logTag, "start timer " + orderID);
        Timer timer = new Timer();
        // Uses the device clock rather than the injected TimeProvider, and only to measure the
        // MIUI grace period.
        final DateTime start = DateTime.now();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                boolean shouldTick = false;
                // On MIUI the notification is not updated during the first 5 seconds
                if (MiUiDetector.isMiUi()) {
                    final DateTime now = DateTime.now();
                    Duration duration = new Duration(start, now);
                    // With start at 0 s, the ticks at 0 to 4 s are skipped and the first refresh
                    // comes with the tick at 5 s.
                    if (duration.getStandardSeconds() >= 5) {
                        shouldTick = true;
                    }
                } else {
                    shouldTick = true;
                }

                if (shouldTick) {
                    tickTimer(context, orderID);
                }
            }
        }, 0, 1000);

        timers.put(orderID, timer);
    }

    private void stopTimer(int orderID) {
        Logger.debug(logTag, "stop timer: " + orderID);

        // No timer for this ID, as on a second dismiss, makes this a no-op.
        if (timers.get(orderID) == null) return;

        final Timer timer = timers.get(orderID);
        timer.cancel();
        timers.remove(orderID);
    }

    /**
     * A removed popup or a countdown at zero ends the order here. Otherwise only the refresh is
     * handed to the main thread.
     */
    private synchronized void    tickTimer(final Context context, final int orderID) {
        if (popups.get(orderID) == null) {
            dismiss(orderID);
            return;
        }

        if (secondsLeft(popups.get(orderID)) <= 0) {
            dismiss(orderID);
            return;
        }
        runOnMainThread(() -> updateNotification(orderID, context));
    }

    @Override
    public synchronized void dismiss(int orderID) {
        stopTimer(orderID);
        removePopup(orderID);
        removeOrder(orderID);
        runOnMainThread(() -> hideNotification(orderID));
    }

    @Override
    public synchronized void show(final Context context, OrderPopup orderPopup, int orderID, Order order) {
        String text = orderPopup.getTextTemplate();
        String title = orderPopup.getTitleTemplate();
        String secondsLeft = String.valueOf(secondsLeft(orderPopup));

        putPopup(orderPopup, orderID);
        putOrder(order, orderID);
        postNotification(context, orderID, fillTemplate(title, secondsLeft), fillTemplate(text, secondsLeft));
        startTimer(context, orderID);
    }

}

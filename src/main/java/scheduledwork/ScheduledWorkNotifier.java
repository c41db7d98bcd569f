/*
 * Keeps an ongoing notification in step with whether the current courier has its timetable
 * enabled. A courier arrives through setCourier or onCourierChanged; the notifier then listens to
 * that courier's updates, and each completed update checks the flag again. The notification is
 * posted or cancelled under the fixed id 132, and tapping it opens the profile's full-time work
 * screen.
 */
package scheduledwork;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.Updatable;
import com.zenberel.delivery.notifications.display.AppNotificationChannel;
import com.zenberel.delivery.notifications.display.NotificationDisplayImpl;
import com.zenberel.delivery.ui.profile.ProfileActivity;
import com.zenberel.delivery.ui.profile.ProfileScreen;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.utils.ContextUtilsKt;

import vn.mibetec.R;

public class ScheduledWorkNotifier implements AuthorizationManager.CourierListener, Updatable.UpdateListener {

    private final Context context;
    /**
     * Holds the courier last seen; it is set by setCourier and onUpdateComplete2.
     */
    private CourierWrapper courier;

    public ScheduledWorkNotifier(Context context) {
        this.context = context;
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing profile activity to the front instead of
     * stacking a new one. Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of a
     * matching pending intent. setOnlyAlertOnce keeps a repost under the same id from alerting
     * again, while setWhen stamps the current time on each rebuild.
     */
    private Notification buildNotification() {
        Intent intent = ProfileActivity
                .Companion
                .createIntent(context, ProfileScreen.FULL_TIME_WORK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(context, AppNotificationChannel.SIGNIFICANT.getId())
                .setSmallIcon(NotificationDisplayImpl.getIconResId())
                .setOngoing(true)
                .setContentIntent(pIntent)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.scheduledwork_enabled))
                .setColor(ContextUtilsKt.getColorCompat(context, R.color.text_dark_orange))
                .setOnlyAlertOnce(true)
                .setStyle(
                        new NotificationCompat.BigTextStyle()
                                .bigText(context.getString(R.string.scheduledwork_enabled))
                )
                .setWhen(System.currentTimeMillis())
                .build();
    }

    /**
     * A null courier or a disabled timetable cancels id 132; otherwise the notification is rebuilt
     * and posted under that id, replacing any earlier one.
     */
    private void updateNotification(CourierWrapper courier) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (courier != null && courier.getModel().isTimetableEnabled()) {
            notificationManager.notify(132, buildNotification());
        } else {
            notificationManager.cancel(132);
        }
    }

    /**
     * A null courier still reaches updateNotification, which then cancels the notification.
     */
    public void setCourier(CourierWrapper courier) {
        this.courier = courier;
        if (courier != null) {
            courier.addOnUpdateListener(this);
        }
        updateNotification(courier);
    }

    @Override
    public void onCourierChanged(CourierWrapper courier) {
        if (courier != null) {
            courier.addOnUpdateListener(this);
        }
        updateNotification(courier);
    }

    @Override
    public void onUpdateStarted(Updatable sender) {

    }

    /**
     * Only updates from a CourierWrapper change anything; that sender becomes the stored courier
     * before the notification is re-evaluated.
     */
    @Override
    public void onUpdateComplete2(Updatable sender) {
        if (sender instanceof CourierWrapper) {
            this.courier = (CourierWrapper) sender;
            updateNotification(this.courier);
        }
    }

    /**
     * A failed update leaves the notification as it was.
     */
    @Override
    public void onUpdateFailed(Updatable sender, Consts.Errors error) {

    }
}

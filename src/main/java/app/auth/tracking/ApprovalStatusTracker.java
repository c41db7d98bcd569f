/*
 * Watches courier updates to detect when the server approval flag turns true, and tracks one
 * analytics event for that change. It also keeps the last seen flag and an approval date in
 * private shared preferences. It subscribes to each courier it is given. On every completed update
 * it first compares the stored flag with the server flag, then overwrites the stored one.
 */
package app.auth.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenberel.delivery.DApplication;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.Updatable;

import org.joda.time.base.AbstractDateTime;

import clock.ServerClock;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.ApprovedEvent;

public class ApprovalStatusTracker
    implements AuthorizationManager.CourierListener, Updatable.UpdateListener {

    /**
     * The presence of this key, not only its value, marks that a courier update has been seen
     * before.
     */
    private static final String APPROVED_STATUS_KEY = "approved_status";
    private static final String APPROVED_DATE_KEY = "approved_date";

    /**
     * The preferences file is named after this class, so these keys do not clash with other stores
     * in the app.
     */
    private final SharedPreferences preferences = DApplication.getInstance2()
        .getSharedPreferences(ApprovalStatusTracker.class.getName(), Context.MODE_PRIVATE);

    private boolean isSuppressed = false;

    public static ApprovalStatusTracker getInstance() {
        return ApprovalStatusTracker.InstanceHolder.instance;
    }

    private ApprovalStatusTracker() {
    }

    private boolean isApprovedStored() {
        return preferences.getBoolean(APPROVED_STATUS_KEY, false);
    }

    private boolean hasApprovedStatus() {
        return preferences.contains(APPROVED_STATUS_KEY);
    }

    /**
     * Writes only on a real change or a first sighting. An unchanged flag leaves the preferences,
     * including the date, untouched.
     */
    private void saveApprovedStatus(CourierWrapper courier) {
        boolean approvalStatusOnServer = courier.getModel().isApproved();
        if (hasApprovedStatus()) {
            boolean storedStatus = isApprovedStored();
            if (storedStatus != approvalStatusOnServer) {
                // If the status have changed, save the new one
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(APPROVED_STATUS_KEY, approvalStatusOnServer);
                if (approvalStatusOnServer) {
                    // A flip to approved after the first sighting records the server clock at this
                    // moment, not the server's approved date.
                    editor.putString(APPROVED_DATE_KEY, ServerClock.INSTANCE.now().toString());
                } else {
                    editor.remove(APPROVED_DATE_KEY);
                }
                editor.apply();
            }
        } else {
            // This is the first time getting courier info
            if (approvalStatusOnServer) {
                // Approved from the first time
                SharedPreferences.Editor editor = preferences.edit();
                // On the first sighting the server's approved date is preferred, with the server
                // clock as the fallback when that date is null.
                editor.putBoolean(APPROVED_STATUS_KEY, true);
                AbstractDateTime serverDate = courier.getModel().getApprovedDate();
                if (serverDate != null) {
                    editor.putString(APPROVED_DATE_KEY, serverDate.toString());
                } else {
                    editor.putString(APPROVED_DATE_KEY,
                        ServerClock.INSTANCE.now().toString());
                }
                editor.apply();
            } else {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(APPROVED_STATUS_KEY, false);
                editor.remove(APPROVED_DATE_KEY);
                editor.apply();
            }
        }
    }

    /**
     * Sends the event only for a false-to-true change against a stored flag. With nothing stored
     * yet, nothing is sent, even if the courier is already approved.
     */
    private void handleApprovalChange(CourierWrapper courier) {
        if (!hasApprovedStatus()) {
            return;
        }
        if (!isApprovedStored() && courier.getModel().isApproved()) {
            // Send ApprovedEvent to analytics
            Analytics.track(ApprovedEvent.instance);
        }
    }

    @Override
    public void onUpdateStarted(Updatable instance) {
    }

    @Override
    public void onUpdateFailed(Updatable instance, Consts.Errors e) {
    }

    @Override
    public void onUpdateComplete2(Updatable sender) {
        if (sender instanceof CourierWrapper) {
            CourierWrapper courier = (CourierWrapper) sender;
            handleApprovalChange(courier);
            // This must run after handleApprovalChange, which needs the previous stored flag to
            // detect the change.
            saveApprovedStatus(courier);
        }
    }

    @Override
    public void onCourierChanged(CourierWrapper courier) {
        // A null courier adds no listener, and listeners on earlier couriers are not removed here.
        if (courier == null) {
            return;
        }
        courier.addOnUpdateListener(this);
    }

    public boolean isSuppressed() {
        return isSuppressed;
    }

    public void setSuppressed(boolean suppressed) {
        isSuppressed = suppressed;
    }

    public void subscribeTo(CourierWrapper courier) {
        courier.addOnUpdateListener(this);
    }

    /**
     * The single instance is built on the first getInstance call and made thread-safe by class
     * initialization.
     */
    private static class InstanceHolder {

        private static final ApprovalStatusTracker instance = new ApprovalStatusTracker();
    }
}

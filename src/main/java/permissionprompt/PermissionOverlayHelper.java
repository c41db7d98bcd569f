/*
 * Decides whether to ask for the draw-over-other-apps permission in the orders screen and shows
 * that request dialog. shouldPromptOnOrders passes only OrdersActivity to shouldShowPrompt, which
 * requires a selected country, a logged-in user, no opt-out, an elapsed remind interval and a
 * permission that is not yet granted. The state is shared through two keys in the default
 * SharedPreferences: showPermissionDialog stamps the last check time each time it shows, and its
 * negative button sets the opt-out flag.
 */
package permissionprompt;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.ui.orders.OrdersActivity;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import ru.mibetec.base.model.country.PrefsCountryProvider;
import ru.mibetec.base.ui.alerts.AlertDialogBuilder;

import vn.mibetec.R;

/**
 * Needed to show and handle permission popups
 */
public class PermissionOverlayHelper {

    /**
     * Two days is 172,800,000 ms; the boxed Long is unboxed when added to the stored time.
     */
    private static final Long REMIND_INTERVAL_MS = TimeUnit.DAYS.toMillis(2);

    private static boolean shouldShowPrompt(Context context) {

        if (PrefsCountryProvider.getProvider().getCountry() == null) {
            return false;
        }

        if (AuthorizationManager.getInstance().isLoggedOut()) {
            return false;
        }

        // Get data
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean disabledForever = prefs.getBoolean("DISABLED_FOREVER_PREF", false);
        // The default of 0 means a prompt has never been shown, so the interval check passes at
        // once.
        long lastCheckTime = prefs.getLong("LAST_PERMISSION_CHECK_TIME_PREF", 0);

        // Already disabled forever
        if (disabledForever) {
            return false;
        }

        // Remind just each interval
        if (DateTime.now().getMillis() <= lastCheckTime + REMIND_INTERVAL_MS) {
            return false;
        }

        // The permission itself is checked only after every stored-state condition has allowed a
        // prompt.
        return !OverlayPermission.isGranted(context);
    }

    /**
     * Opens the permission dialog with settings params.
     *
     * @param activity activity where to display the dialog.
     */
    public static void showPermissionDialog(final Activity activity) {
        AlertDialogBuilder dialog = new AlertDialogBuilder();
        dialog.setPositiveButtonRes(R.string.give_permission, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system overlay-permission screen for this app's package; request code
                // 34323 tags the result in the activity's onActivityResult.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, 34323);
            }
        });

        dialog.setNegativeButtonRes(R.string.permission_ask_no_more, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // From then on shouldShowPrompt returns false regardless of time or permission
                // state.
                disableForever(activity);
            }
        });

        // Cancel has no handler, so it changes neither stored value and the next prompt waits for
        // the remind interval.
        dialog.setNeutralButtonRes(R.string.cancel, null);

        dialog.setTitleRes(R.string.permissions_popup_title);
        dialog.setMessageRes(R.string.permissions_popup_message);
        dialog.build().show(activity);
        // The time is saved as soon as the dialog is shown, whichever button is later pressed.
        saveLastCheckTime(activity);
    }

    private static void saveLastCheckTime(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("LAST_PERMISSION_CHECK_TIME_PREF", DateTime.now().getMillis());
        editor.apply();
    }

    private static void disableForever(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("DISABLED_FOREVER_PREF", true);
        editor.apply();
    }

    /**
     * Returns true if should show the prompt in this activity.
     */
    public static boolean shouldPromptOnOrders(Activity activity) {
        // Any other activity, including a null one, gets false without reading preferences.
        if (activity instanceof OrdersActivity) {
            return shouldShowPrompt(activity);
        } else {
            return false;
        }
    }


}

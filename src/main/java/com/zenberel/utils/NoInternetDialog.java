/*
 * Handles an offline state: when no connection is detected it shows an error dialog whose positive
 * button opens the system wireless settings.
 */
package com.zenberel.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import app.picker.AlertHelper;

import ru.mibetec.base.ui.alerts.AlertDialogBuilder;
import ru.mibetec.base.utils.InternetConnection;

import vn.mibetec.R;

/**
 * Dialog is shown when there is no internet connection
 */

public class NoInternetDialog {
    private static void openWirelessSettings(Activity activity, DialogInterface dialog, int which) {
        try {
            Intent settingsIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            activity.startActivity(settingsIntent);
        } catch (ActivityNotFoundException e) {
            AlertHelper.showTitledMessage(R.string.error, R.string.settings_error);
        }
    }

    /**
     * Returns true when the dialog was shown, so callers can stop the action that needed the
     * network; false means a connection was found and nothing was shown.
     */
    public static boolean showIfOffline(final Activity activity) {
        if (!InternetConnection.isConnected(activity)) {
            AlertDialogBuilder builder = new AlertDialogBuilder();
            builder.setTitleRes(R.string.error);
            builder.setMessageRes(R.string.no_internet);
            builder.setPositiveButtonRes(R.string.settings, (dialog, which) -> NoInternetDialog.openWirelessSettings(activity, dialog, which));
            builder.setNegativeButtonRes(R.string.cancel, null);
            builder.build().show(activity);
            return true;
        } else {
            return false;
        }
    }
}

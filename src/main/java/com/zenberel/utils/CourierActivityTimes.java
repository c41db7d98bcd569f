/*
 * Tracks when the courier app was last in the foreground, last launched and last had its available
 * orders updated. Each save stores the time in a static field and also, as epoch millis, in the
 * private COURIER_ACTIVITY_PREFERENCES file. Reads prefer the static field and fall back to the
 * file, so values survive process restarts. A time never saved reads back as millis 0, the Unix
 * epoch.
 */
package com.zenberel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.zenberel.delivery.DApplication;

import app.core.BaseApplication;

import org.joda.time.DateTime;

public class CourierActivityTimes {

    private static final String LAST_APP_FOREGROUND_TIME_PREF = "LAST_APP_FOREGROUND_TIME_PREF";
    private static final String LAST_APP_LAUNCH_TIME_PREF = "LAST_APP_LAUNCH_TIME";
    private static final String LAST_AVAILABLE_ORDERS_UPDATE_TIME_PREF = "LAST_AVAILABLE_ORDERS_UPDATE_TIME_PREF";

    private static DateTime lastForegroundTime;
    private static DateTime lastLaunchTime;
    private static DateTime lastOrdersUpdateTime;

    @NonNull
    private static DateTime readTime(@NonNull Context context, @NonNull String field) {
        SharedPreferences sharedPref = context.getSharedPreferences("COURIER_ACTIVITY_PREFERENCES",
                                                                    Context.MODE_PRIVATE);
        long timeMillis = sharedPref.getLong(field, 0L);
        return new DateTime(timeMillis);
    }

    public static DateTime getLastForegroundTime(Context context) {
        // While the application reports being in the foreground the answer is the current moment,
        // not any stored time; a null application instance skips this check.
        if (DApplication.getInstance() != null && DApplication.getInstance().isInForeground()) {
            return DateTime.now();
        }
        if (lastForegroundTime != null) {
            return lastForegroundTime;
        }
        return readTime(context, LAST_APP_FOREGROUND_TIME_PREF);
    }

    public static DateTime getLastOrdersUpdateTime(Context context) {
        if (lastOrdersUpdateTime != null) {
            return lastOrdersUpdateTime;
        }
        return readTime(context, LAST_AVAILABLE_ORDERS_UPDATE_TIME_PREF);
    }

    private static void saveTime(Context context, @NonNull String field, @NonNull DateTime time) {
        SharedPreferences sharedPref = context.getSharedPreferences("COURIER_ACTIVITY_PREFERENCES",
                                                                    Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong(field, time.getMillis());
        // apply writes asynchronously, so until the write lands the static field is the up-to-date
        // copy that readers see first.
        editor.apply();
    }

    public static void saveForegroundTime(Context context) {
        lastForegroundTime = DateTime.now();
        saveTime(context, LAST_APP_FOREGROUND_TIME_PREF, lastForegroundTime);
    }

    public static void saveLaunchTime(Context context) {
        lastLaunchTime = DateTime.now();
        saveTime(context, LAST_APP_LAUNCH_TIME_PREF, lastLaunchTime);
    }

    public static void saveOrdersUpdateTime(DateTime time) {
        // An equal time skips both the field update and the preferences write; the application
        // context is used because no caller context is passed.
        if (lastOrdersUpdateTime != null && lastOrdersUpdateTime.equals(time)) return;
        lastOrdersUpdateTime = time;
        saveTime(BaseApplication.getContext(), LAST_AVAILABLE_ORDERS_UPDATE_TIME_PREF, lastOrdersUpdateTime);
    }

}

/*
 * Writes the battery percentage and the current time as one debug line under the BATTERY tag.
 */
package com.zenberel.delivery.location;

import android.content.Context;

import org.joda.time.DateTime;

import logging.Logger;

import ru.mibetec.base.utils.ContextUtilsKt;

public class BatteryLogger {

    public static void logBattery(Context context) {
        String msg = ContextUtilsKt.batteryPercent(context) + "; " + DateTime.now();
        Logger.debug("BATTERY", msg);
    }

}

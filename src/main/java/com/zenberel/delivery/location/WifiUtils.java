/*
 * Reads the SSID of the Wi-Fi network the device is joined to, through the WifiManager from
 * BaseApplication's context, and returns null when no connection is complete or the lookup throws.
 */
package com.zenberel.delivery.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.core.BaseApplication;
import logging.Logger;

public class WifiUtils {

    @SuppressWarnings("ConstantConditions")
    @SuppressLint("WifiManagerLeak")
    public static String getConnectedSsid() {
        String result = null;
        try {
            WifiManager manager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = manager.getConnectionInfo();
            // Only the COMPLETED supplicant state yields an SSID; any other state, such as
            // scanning or associating, leaves result null.
            if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                result = wifiInfo.getSSID();
            }
        } catch (Exception e) {
            Logger.debug("Cannot detect connected wifi ssid", e);
        }
        return result;
    }

}

package com.zenberel.utils;

import android.provider.Settings;

import com.zenberel.delivery.DApplication;

import logging.Logger;

/**
 * Checks if Android system allows to use mock locations for debug
 * We should stop location services if mock is enabled
 */

public class MockLocationChecker {

    private static boolean mockLocationsEnabled;

    public static void checkMockLocations() {
        try {
            // getString returns null when the setting is absent; the resulting exception is caught
            // below and treated as disabled.
            if (Settings.Secure.getString(DApplication.getInstance().getContentResolver(),
                    Settings.Secure.ALLOW_MOCK_LOCATION).equals("1")) {

                // enabled
                mockLocationsEnabled = true;
                Logger.warn("Mock locations are enabled, disabling locator");
            } else {
                // not enabled
                mockLocationsEnabled = false;
                Logger.verbose("Mock locations are disabled");
            }
        } catch (Exception e) {
            // Any failure counts as mock locations disabled.
            Logger.error("Cannot check if mock locations are enabled", e);
            mockLocationsEnabled = false;
        }
    }

}

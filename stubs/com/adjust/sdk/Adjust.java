// Stand-in for the Adjust SDK (com.adjust.sdk.Adjust), which no registry serves: the members the app calls.
// It keeps the configuration and the session callback parameters and writes each tracked event to the log.
package com.adjust.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Adjust {
    private static final String TAG = "Adjust";
    private static final Map<String, String> sessionCallbackParameters = new LinkedHashMap<>();
    private static AdjustConfig config;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.d(TAG, "started in " + adjustConfig.environment);
    }

    public static void getGoogleAdId(Context context, OnDeviceIdsRead onDeviceIdsRead) {
        // No Play Services here: there is no advertising id to read, so the callback is not called.
    }

    public static void addSessionCallbackParameter(String key, String value) {
        sessionCallbackParameters.put(key, value);
    }

    public static void trackEvent(AdjustEvent event) {
        if (config == null) {
            Log.w(TAG, "event " + event.eventToken + " dropped: Adjust.onCreate was not called");
            return;
        }
        Map<String, String> parameters = new LinkedHashMap<>(sessionCallbackParameters);
        parameters.putAll(event.callbackParameters);
        Log.d(TAG, "trackEvent " + event.eventToken + " " + parameters);
    }

    public static void appWillOpenUrl(Uri url, Context context) {
        Log.d(TAG, "appWillOpenUrl " + url);
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}

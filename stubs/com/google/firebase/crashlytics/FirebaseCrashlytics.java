// Stand-in for Firebase Crashlytics (not served by a registry; the crash service is not rebuilt):
// the members the app calls; reports stay in the process.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<Throwable> recorded = new ArrayList<>();

    private final Map<String, String> customKeys = new LinkedHashMap<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void recordException(Throwable throwable) {
        recorded.add(throwable);
    }

    private String userId = "";

    /** The signed-in user that crash reports name. */
    public synchronized void setUserId(String id) {
        userId = id;
    }

    /** Keeps a key that crash reports carry. */
    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }
}

// Stand-in for Firebase Remote Config (not served by a registry; the config service is not rebuilt):
// the members the app calls. Values are the defaults the app sets, unless a test publishes a value
// (published, as the console does); fetching completes at once with nothing new.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, Object> values = new HashMap<>();

    /** The values published in the console, over the app's defaults; only a test sets them (and clears them after). */
    public static final Map<String, Object> published = new java.util.concurrent.ConcurrentHashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        values.putAll(defaults);
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public synchronized boolean getBoolean(String key) {
        Object value = published.getOrDefault(key, values.get(key));
        return value != null && Boolean.parseBoolean(value.toString());
    }

    public synchronized String getString(String key) {
        Object value = published.getOrDefault(key, values.get(key));
        return value == null ? "" : value.toString();
    }
}

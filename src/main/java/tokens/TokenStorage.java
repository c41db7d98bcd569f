package tokens;

import android.content.SharedPreferences;

import app.core.BaseApplication;

/**
 * Keeps the serialized push token in the app's preferences, so it outlives the process.
 */
public class TokenStorage {

    private static final String KEY = "push_token";

    private SharedPreferences preferences() {
        return BaseApplication.getContext().getSharedPreferences("push_token_storage", 0);
    }

    /** The stored token, or null when none was saved. */
    public String read() {
        return preferences().getString(KEY, null);
    }

    public void write(String token) {
        preferences().edit().putString(KEY, token).apply();
    }
}

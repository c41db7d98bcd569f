package com.zenberel.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers when an event last happened and tells whether the given interval
 * has elapsed since then. With a key, the time is kept in shared preferences.
 */

public class EventWatcher {

    private final long interval;
    /**
     * Stays 0 when nothing is stored, so the first check reports the interval as elapsed.
     */
    private long lastEventTime;

    private final String key;
    private final SharedPreferences preferences;

    private void saveLastEventTime() {
        if (key == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, lastEventTime);
        // commit() writes synchronously on the calling thread.
        editor.commit();
    }

    public EventWatcher(Context context, long interval) {
        this(context, interval, null);
    }

    public EventWatcher(Context context, long interval, String key) {
        this.interval = interval;
        this.key = key;

        preferences = context.getSharedPreferences("event_watcher", Context.MODE_PRIVATE);

        if (key != null && preferences.contains(key)) {
            lastEventTime = preferences.getLong(key, 0L);
        }
    }

    public boolean isIntervalElapsed() {
        // Strictly greater: exactly interval milliseconds after the event still counts as not
        // elapsed.
        return System.currentTimeMillis() - lastEventTime > interval;
    }

    public void recordEvent() {
        lastEventTime = System.currentTimeMillis();
        saveLastEventTime();
    }


}

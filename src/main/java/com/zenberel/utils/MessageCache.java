/*
 * Keeps cached messages as JSON strings in a private SharedPreferences file and trims them lazily.
 * The first getInstance call in a process scans every entry, drops those whose date is more than
 * seven calendar days before today, and then clears the flag so later calls skip the scan. The
 * singleton is created on first access through the holder class, and its prefs are shared
 * statically by all code in the class.
 */
package com.zenberel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zenberel.delivery.DApplication;

import org.joda.time.DateTime;
import org.joda.time.Days;

import java.util.Map;

public class MessageCache {

    /**
     * Opened when the class is first loaded, which needs the application instance to already
     * exist.
     */
    private static final SharedPreferences prefs = DApplication.getInstance2().getSharedPreferences("CACHED_MESSAGES_MANAGER", Context.MODE_PRIVATE);

    private static boolean needsCleanup = true;

    private static void clearOldMessages() {
        Map<String, ?> allMessages = prefs.getAll();

        for (String key : allMessages.keySet()) {
            String msgString = prefs.getString(key, "");
            CachedMessage msg = new Gson().fromJson(msgString, CachedMessage.class);
            DateTime messageDate = new DateTime(msg.getDate());
            DateTime now = new DateTime();
            // Days are counted between local dates, so an entry written eight days ago at any hour
            // is removed, while one seven days old stays.
            if (Days.daysBetween(messageDate.toLocalDate(), now.toLocalDate()).getDays() > 7) {
                prefs.edit().remove(key).apply();
            }
        }
        needsCleanup = false;
    }

    /**
     * The cleanup scan runs on the calling thread before the singleton is returned.
     */
    public static MessageCache getInstance() {
        if (needsCleanup)
            clearOldMessages();
        return InstanceHolder.instance;
    }

    public void clearAll() {
        // Wipes every entry in the prefs file, not only expired ones.
        prefs.edit().clear().apply();
    }

    private MessageCache() {

    }

    private static class InstanceHolder {
        private static final MessageCache instance = new MessageCache();
    }

    private class CachedMessage {
        @SerializedName("message")
        private String message;
        @SerializedName("date")
        private String date;

        public String getDate() {
            return date;
        }
    }
}

/*
 * Serializable notification with a time, message id, text and read flag. It is built either by the
 * public constructor or by fromJson from a server JSON object, and it exposes only getters.
 */
package com.zenberel.delivery.model.messages.notifications;

import java.io.Serializable;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import ru.mibetec.base.utils.JsonParser2;

public class Notification implements Serializable {

    private DateTime dateTime;
    private Long messageId;
    private String text;
    private boolean read;

    public DateTime getDateTime() {
        return dateTime;
    }

    public Long getMessageId() {
        return messageId;
    }

    public String getText() {
        return text;
    }

    public boolean isRead() {
        return read;
    }

    public Notification(Long messageId, String text, DateTime dateTime, boolean read) {
        this.messageId = messageId;
        this.text = text;
        this.dateTime = dateTime;
        this.read = read;
    }

    /**
     * Used only by fromJson, which fills in the fields itself.
     */
    private Notification() {

    }

    public static Notification fromJson(JSONObject json) throws JSONException {
        Notification message = new Notification();
        // isNull is true for a missing key and for JSON null alike, so a field left out keeps its
        // default: null for messageId, text and dateTime, false for read.
        if (!json.isNull("message_id")) {
            message.messageId = JsonParser2.toLong(json.get("message_id"));
        }
        if (!json.isNull("message")) {
            message.text = JsonParser2.toText(json.get("message"));
        }
        if (!json.isNull("created_datetime")) {
            // Joda's DateTime.parse reads an ISO-8601 string and throws IllegalArgumentException,
            // not JSONException, when the text does not match.
            message.dateTime = DateTime.parse(JsonParser2.toText(json.get("created_datetime")));
        }
        if (!json.isNull("is_read")) {
            message.read = JsonParser2.toBoolean(json.get("is_read"));
        }
        return message;
    }
}

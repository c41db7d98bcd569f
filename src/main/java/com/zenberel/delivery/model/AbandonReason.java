/*
 * Immutable, serializable pairing of an abandon reason's display text and its numeric id, built
 * from a server JSON object by fromJson().
 */
package com.zenberel.delivery.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.mibetec.base.utils.JsonParser2;

public class AbandonReason implements Serializable {

    private static final long serialVersionUID = 6762203734507577682L;

    private final String reason;
    private final int id;

    public AbandonReason(String reason, int id) {
        this.reason = reason;
        this.id = id;
    }

    /**
     * Reads the "name" and "reason_id" keys; JSONObject.get throws JSONException when either key
     * is absent, so a partial object yields no instance.
     */
    public static AbandonReason fromJson(JSONObject json) throws JSONException {
        String reason = JsonParser2.toText(json.get("name"));
        int id = JsonParser2.toInt(json.get("reason_id"));
        return new AbandonReason(reason, id);
    }

    public int getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }
}

/*
 * Holds one achievement read from server JSON (title, status and optional raw action) and can
 * write it back out with toJson.
 */
package ru.mibetec.model.courier.local.models

import org.json.JSONObject
import ru.mibetec.base.utils.JsonUtils

class Achievement(json: JSONObject) {

    enum class Status {
        SUCCESS,
        PENDING,
        UNSTARTED;
    }

    val title: String = json.getString("title")

    /**
     * The status is matched against the enum names ignoring case, so "pending" gives PENDING; any
     * other value throws, so the whole Achievement cannot be built.
     */
    val status: Status = json.getString("status").let { statusValue ->
        Status.values().firstOrNull { it.name.equals(statusValue, ignoreCase = true) }
            ?: error("unknown value '$statusValue' for 'status' field")
    }

    /**
     * Raw JSON of the "action" object, if present
     */
    val action: String? = JsonUtils.getJsonObjectOrNull(json, "action")?.toString()

    fun toJson(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("title", title)
        jsonObject.put("status", status.name)
        // The stored string is parsed back into an object; a null action makes put drop the key,
        // so no "action" entry is written.
        jsonObject.put("action", action?.let { JSONObject(it) })
        return jsonObject
    }
}

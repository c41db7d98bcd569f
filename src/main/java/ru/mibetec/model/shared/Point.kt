/*
 * Immutable, serializable key point that is created only through the companion parser and written
 * back with the same four geo_keypoint_ JSON keys, so parse and toJsonString round-trip a value.
 */
package ru.mibetec.model.shared

import java.io.Serializable
import org.json.JSONObject
import ru.mibetec.base.utils.JsonParser2
import ru.mibetec.base.utils.JsonUtils

class Point private constructor(
    val id: Long,
    val name: String,
    val type: String?,
    val color: String?
) : Serializable {

    val keyPointId: GeoKeyPointId
        get() = GeoKeyPointId(id)

    companion object {

        @JvmStatic
        fun fromJson(json: JSONObject?): Point? = parse(json)

        fun parse(json: JSONObject?): Point? {
            // A null object or a null id gives null instead of a point; the name key must be
            // present, because getString throws when it is missing.
            if (json == null || json.isNull("geo_keypoint_id")) return null

            return Point(
                id = JsonParser2.toLong(json.get("geo_keypoint_id")),
                name = json.getString("geo_keypoint_name"),
                type = JsonUtils.getStringOrNull(json, "geo_keypoint_type"),
                color = JsonUtils.getStringOrNull(json, "geo_keypoint_color")
            )
        }
    }

    fun toJsonString(): String = JsonUtils.buildJsonObjectToString {
        put("geo_keypoint_id", id)
        put("geo_keypoint_name", name)
        put("geo_keypoint_type", type)
        put("geo_keypoint_color", color)
    }
}

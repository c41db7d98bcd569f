/*
 * Stores a list of Photo for Room as a JSON array of objects with "type" and "url" keys, and
 * parses the same shape back.
 */
package ru.mibetec.model.courier.local.converters

import androidx.room.TypeConverter
import org.intellij.lang.annotations.Language
import org.json.JSONArray
import org.json.JSONObject
import ru.mibetec.base.utils.mapObjects
import ru.mibetec.model.courier.local.models.Photo

class PhotoConverter {

    @TypeConverter
    fun toJson(photos: List<Photo>): String {
        return JSONArray(photos.map {
            JSONObject().apply {
                // The enum name is written here so Photo.Type.valueOf can read it back, and
                // renaming a constant breaks rows already stored.
                put("type", it.type.name)
                put("url", it.url)
            }
        }).toString()
    }

    @TypeConverter
    fun fromStringToPhoto(
        @Language("json")
        type: String
    ): List<Photo> {
        val jArray = JSONArray(type)

        return jArray.mapObjects {
            // valueOf throws IllegalArgumentException on an unknown name, and getString throws
            // JSONException when a key is missing, so one bad element fails the whole list.
            Photo(
                Photo.Type.valueOf(it.getString("type")),
                it.getString("url")
            )
        }
    }
}

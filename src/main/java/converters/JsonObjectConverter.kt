package converters

import androidx.room.TypeConverter
import org.json.JSONObject

/**
 * Room converter: a JSON object is stored as its text.
 */
class JsonObjectConverter {
    @TypeConverter
    fun toDb(value: JSONObject?): String? = value?.toString()

    @TypeConverter
    fun fromDb(value: String?): JSONObject? = value?.let { JSONObject(it) }
}

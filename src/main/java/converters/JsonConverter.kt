package converters

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParser

/** Room converter: a JSON value is stored as its text; no text reads back as JSON null. */
class JsonConverter {
    fun toDatabaseValue(value: JsonElement?): String? = value?.toString()

    fun fromDatabaseValue(value: String?): JsonElement = value?.let { JsonParser.parseString(it) } ?: JsonNull.INSTANCE
}

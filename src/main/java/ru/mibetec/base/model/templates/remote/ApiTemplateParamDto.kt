/*
 * Describes one template parameter as a key, a type tag and a value held as a Gson JsonElement.
 * When built from a JSONObject, the type tag decides how the raw value is converted: strings, ints
 * and doubles become primitives, and an interval becomes an object of string properties. Equality
 * and hashing cover all three fields, and the value is compared through JsonElement equality.
 */
package ru.mibetec.base.model.templates.remote

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.annotations.SerializedName
import org.json.JSONObject
import ru.mibetec.base.utils.optDoubleOrNull
import ru.mibetec.base.utils.optIntOrNull
import ru.mibetec.base.utils.optJsonObject
import ru.mibetec.base.utils.optStringOrNull

class ApiTemplateParamDto(
    @SerializedName("key") val key: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("value") val value: JsonElement? // Строка, число или объект; может быть null
) {

    /**
     * parseValue lives in the companion because the arguments to a delegating constructor call
     * cannot use the instance being built.
     */
    constructor(obj: JSONObject) : this (
        key = obj.optStringOrNull("key"),
        type = obj.optStringOrNull("type"),
        value = parseValue(obj)
    ) {

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiTemplateParamDto) return false

        if (key != other.key) return false
        if (type != other.type) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApiTemplateParamDto(key=$key, type=$type, value=$value)"
    }

    private companion object ValueParser {
        private fun parseValue(obj: JSONObject): JsonElement? {
            // getString throws JSONException when type is missing, and any tag not listed below
            // throws IllegalStateException, so an unknown type fails the whole parse.
            return when (obj.getString("type")) {
                "text", "money", "datetime" -> obj.optStringOrNull("value")?.run { JsonPrimitive(this) }
                "integer" -> obj.optIntOrNull("value")?.run { JsonPrimitive(this) }
                "float" -> obj.optDoubleOrNull("value")?.run { JsonPrimitive(this) }
                "datetime_interval" -> {
                    // When optJsonObject yields null, the parameter value is null rather than an
                    // empty object.
                    val originalValue = obj.optJsonObject("value") ?: return null
                    JsonObject().apply {
                        // Each entry is read with getString, so the resulting object holds only
                        // string properties.
                        originalValue.keys().forEach { key ->
                            addProperty(key, originalValue.getString(key))
                        }
                    }
                }
                else -> throw IllegalStateException("Unknown value type: ${obj.getString("type")}")
            }
        }
    }
}

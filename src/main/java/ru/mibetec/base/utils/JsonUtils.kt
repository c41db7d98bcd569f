package ru.mibetec.base.utils

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal

fun buildJsonString(builder: JSONObject.() -> Unit): String {
    val jsonObject = JSONObject()
    builder(jsonObject)
    return jsonObject.toString()
}

fun buildJsonObject(builder: JSONObject.() -> Unit): JSONObject {
    val jsonObject = JSONObject()
    builder(jsonObject)
    return jsonObject
}

/**
 * A missing key or a null value gives ZERO. A non-numeric string makes the BigDecimal constructor
 * throw NumberFormatException.
 */
fun JSONObject.getDecimalOrZero(name: String): BigDecimal = optStringOrNull(name)?.let(::BigDecimal) ?: BigDecimal.ZERO

/**
 * Вызывает указанную функцию для каждого JSONObject в массиве
 */
@Suppress("RemoveExplicitTypeArguments")
inline fun<R> JSONArray.mapObjects(function: (JSONObject) -> R): List<R> {
    // The result always has length() entries. getJSONObject throws if any element is not an
    // object.
    return List(length()) {
        function(getJSONObject(it))
    }
}

fun JSONArray.toStringList() = List(length()) { getString(it) }

fun JSONObject.optBigDecimal(key: String): BigDecimal? = optStringOrNull(key)?.let { BigDecimal(it) }

/**
 * isNull is true both for a missing key and for an explicit JSON null.
 */
fun JSONObject.optBooleanObject(key: String): Boolean? =
    when (isNull(key)) {
        true -> null
        else -> get(key).toBoolean()
    }

fun JSONObject.optBooleanOrDefault(key: String, default: Boolean): Boolean =
    when (isNull(key)) {
        true -> default
        else -> get(key).toBoolean()
    }

/**
 * A blank string or the all-zero date placeholder yields null instead of failing to parse.
 */
fun JSONObject.optLocalDate(key: String): LocalDate? =
    getStringOrNull(key)?.takeUnless { it.isBlank() || it == "0000-00-00" }?.let(::LocalDate)

fun JSONObject.optDateTime(key: String): DateTime? = getDateTime(key)

fun JSONObject.optDoubleOrNull(key: String): Double? =
    when (isNull(key)) {
        true -> null
        else -> get(key).toDouble()
    }

fun JSONObject.optIntOrNull(key: String): Int? =
    when (isNull(key)) {
        true -> null
        else -> get(key).toInt()
    }

/**
 * A present value that is not an array makes getJSONArray throw JSONException.
 */
fun JSONObject.optJsonArray(key: String): JSONArray? =
    when (isNull(key)) {
        true -> null
        else -> getJSONArray(key)
    }

/**
 * Returns the value mapped by key as a JSONArray.
 * Empty array if the key is missing or null.
 */
fun JSONObject.optJsonArrayOrEmpty(key: String): JSONArray =
    when (isNull(key)) {
        true -> JSONArray()
        else -> getJSONArray(key)
    }

/**
 * A present value that is not an object makes getJSONObject throw JSONException.
 */
fun JSONObject.optJsonObject(key: String): JSONObject? =
    when (isNull(key)) {
        true -> null
        else -> getJSONObject(key)
    }

/**
 * Any present, non-null value is converted to text by toText, so it does not have to be a JSON
 * string.
 */
fun JSONObject.optStringOrNull(key: String): String? =
    when (isNull(key)) {
        true -> null
        else -> get(key).toText()
    }

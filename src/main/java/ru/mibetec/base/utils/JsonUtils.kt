/*
 * Reads and builds org.json values. Every opt helper except optDateTime first asks
 * JSONObject.isNull, either directly or through optStringOrNull. That check is true both for a
 * missing key and for an explicit JSON null, and the helper then returns null or a default. Only a
 * present value reaches JsonParser2 or a typed getter, and a typed getter throws JSONException on
 * a wrong type. The JsonUtils object only forwards to these functions under several names.
 */
package ru.mibetec.base.utils

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal

fun buildJsonString(builder: JSONObject.() -> Unit): String {
    val jsonObject = JSONObject()
    // Example: buildJsonString { put("a", 1) } fills the new object and returns {"a":1}.
    builder(jsonObject)
    return jsonObject.toString()
}

fun buildJsonObject(builder: JSONObject.() -> Unit): JSONObject {
    val jsonObject = JSONObject()
    builder(jsonObject)
    return jsonObject
}

/**
 * A missing or null key gives ZERO, but text that is present and not a number makes the BigDecimal
 * constructor throw NumberFormatException.
 */
fun JSONObject.getDecimalOrZero(name: String): BigDecimal = optStringOrNull(name)?.let(::BigDecimal) ?: BigDecimal.ZERO

/**
 * Вызывает указанную функцию для каждого JSONObject в массиве
 */
@Suppress("RemoveExplicitTypeArguments")
inline fun<R> JSONArray.mapObjects(function: (JSONObject) -> R): List<R> {
    // Indices run from 0 until length(), so an empty array gives an empty list; an element that is
    // not an object makes getJSONObject throw.
    return List(length()) {
        function(getJSONObject(it))
    }
}

fun JSONArray.toStringList() = List(length()) { getString(it) }

fun JSONObject.jsonArray(name: String): JSONArray = getJSONArray(name)

fun JSONObject.optBigDecimal(key: String): BigDecimal? = optStringOrNull(key)?.let { BigDecimal(it) }

fun JSONObject.optBooleanObject(key: String): Boolean? =
    when (isNull(key)) {
        true -> null
        else -> JsonParser2.toBoolean(get(key))
    }

/**
 * Example: with default true, both {} and {"x":null} give true; only a value that is present goes
 * to JsonParser2.toBoolean.
 */
fun JSONObject.optBooleanOrDefault(key: String, default: Boolean): Boolean =
    when (isNull(key)) {
        true -> default
        else -> JsonParser2.toBoolean(get(key))
    }

/**
 * Blank text and the placeholder 0000-00-00 become null before they reach Joda's LocalDate parser,
 * which rejects month 0; any other text that is not a date throws.
 */
fun JSONObject.optLocalDate(key: String): LocalDate? =
    optStringOrNull(key)?.takeUnless { it.isBlank() || it == "0000-00-00" }?.let(::LocalDate)

/**
 * This is the one helper that skips the isNull check; it leaves key handling to
 * JsonParser2.getDateTime.
 */
fun JSONObject.optDateTime(key: String): DateTime? = JsonParser2.getDateTime(this, key)

fun JSONObject.optDoubleOrNull(key: String): Double? =
    when (isNull(key)) {
        true -> null
        else -> JsonParser2.toDouble(get(key))
    }

fun JSONObject.optIntOrNull(key: String): Int? =
    when (isNull(key)) {
        true -> null
        else -> JsonParser2.toInt(get(key))
    }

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

fun JSONObject.optJsonObject(key: String): JSONObject? =
    when (isNull(key)) {
        true -> null
        else -> getJSONObject(key)
    }

fun JSONObject.optStringOrNull(key: String): String? =
    when (isNull(key)) {
        true -> null
        else -> JsonParser2.toText(get(key))
    }

/**
 * The JSON helpers for callers that name them through an object, as in `JsonUtils.getStringOrNull(json, key)`.
 */
object JsonUtils {

    /**
     * The call is package-qualified because a bare buildJsonObject here would resolve to this
     * member and recurse without end.
     */
    @JvmStatic
    fun buildJsonObject(builder: JSONObject.() -> Unit): JSONObject = ru.mibetec.base.utils.buildJsonObject(builder)

    @JvmStatic
    fun buildJsonObjectToString(builder: JSONObject.() -> Unit): String = buildJsonString(builder)

    /**
     * getString and optString forward to the same JsonParser2.getString call, so they behave
     * alike.
     */
    @JvmStatic
    fun getString(obj: JSONObject, key: String): String? = JsonParser2.getString(obj, key)

    @JvmStatic
    fun optString(obj: JSONObject, key: String): String? = JsonParser2.getString(obj, key)

    @JvmStatic
    fun getStringOrNull(obj: JSONObject, key: String): String? = obj.optStringOrNull(key)

    @JvmStatic
    fun optStringOrNull(obj: JSONObject, key: String): String? = obj.optStringOrNull(key)

    @JvmStatic
    fun getDateTimeOrNull(obj: JSONObject, key: String): DateTime? = obj.optDateTime(key)

    @JvmStatic
    fun getBigDecimalOrNull(obj: JSONObject, key: String): BigDecimal? = obj.optBigDecimal(key)

    /**
     * Despite its name this never throws on a missing key; like optBoolean, it returns default.
     */
    @JvmStatic
    fun getBoolean(obj: JSONObject, key: String, default: Boolean): Boolean = obj.optBooleanOrDefault(key, default)

    @JvmStatic
    fun optBoolean(obj: JSONObject, key: String, default: Boolean): Boolean = obj.optBooleanOrDefault(key, default)

    @JvmStatic
    fun getJsonArray(obj: JSONObject, key: String): JSONArray? = obj.optJsonArray(key)

    @JvmStatic
    fun getJsonObjectOrNull(obj: JSONObject, key: String): JSONObject? = obj.optJsonObject(key)

    @JvmStatic
    fun getObjectOrNull(obj: JSONObject, key: String): JSONObject? = obj.optJsonObject(key)

    @JvmStatic
    fun optJSONObject(obj: JSONObject, key: String): JSONObject? = obj.optJsonObject(key)

    /**
     * mapToList, mapObjects, mapArray and parseList all forward to the JSONArray.mapObjects
     * extension.
     */
    @JvmStatic
    fun <R> mapToList(array: JSONArray, function: (JSONObject) -> R): List<R> = array.mapObjects(function)

    @JvmStatic
    fun <R> mapObjects(array: JSONArray, function: (JSONObject) -> R): List<R> = array.mapObjects(function)

    @JvmStatic
    fun <R> mapArray(array: JSONArray, function: (JSONObject) -> R): List<R> = array.mapObjects(function)

    @JvmStatic
    fun <R> parseList(array: JSONArray, function: (JSONObject) -> R): List<R> = array.mapObjects(function)

    /**
     * Each raw element from get(index) is passed on whatever its type, so arrays of strings or
     * numbers can be mapped too.
     */
    @JvmStatic
    fun <R> mapJsonArray(array: JSONArray, function: (Any) -> R): List<R> = List(array.length()) { function(array.get(it)) }
}

/*
 * Lets Room keep a list of Achievement in one column as a JSON array string. toJson writes each
 * item's own JSON form, and fromJson rebuilds the items in the same order.
 */
package ru.mibetec.model.courier.local.converters

import androidx.room.TypeConverter
import org.intellij.lang.annotations.Language
import org.json.JSONArray
import ru.mibetec.model.courier.local.models.Achievement

internal class AchievementListConverter {

    @TypeConverter
    fun toJson(
        list: List<Achievement>
    ): String {
        return JSONArray(list.map { it.toJson() }).toString()
    }

    @TypeConverter
    fun fromJson(
        @Language("json")
        list: String
    ): List<Achievement> {
        val jsonArray = JSONArray(list)
        // Indices run 0 until length, so "[]" gives an empty list, and an element that isn't an
        // object makes getJSONObject throw.
        return (0 until jsonArray.length()).map { i ->
            Achievement(jsonArray.getJSONObject(i))
        }
    }
}

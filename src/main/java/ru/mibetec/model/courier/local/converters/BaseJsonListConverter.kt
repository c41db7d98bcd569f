/*
 * Maps a list of Note to a JSON array string for Room and back, writing each note's toJson and
 * reading each element with Note.parse.
 */
package ru.mibetec.model.courier.local.converters

import androidx.room.TypeConverter
import org.intellij.lang.annotations.Language
import org.json.JSONArray
import ru.mibetec.model.courier.local.models.Note

class BaseJsonListConverter {

    @TypeConverter
    fun toJson(
        list: List<Note>
    ): String {
        return JSONArray(list.map { it.toJson() }).toString()
    }

    @TypeConverter
    fun fromJson(
        @Language("json")
        list: String
    ): List<Note> {
        val jsonArray = JSONArray(list)
        // Walking indices 0 until length keeps the stored order, and "[]" yields an empty list.
        return (0 until jsonArray.length()).map { i ->
            Note.parse(jsonArray.getJSONObject(i))
        }
    }
}

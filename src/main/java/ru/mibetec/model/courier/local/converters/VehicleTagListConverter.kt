/*
 * Stores a list of VehicleTag for Room as a JSON array of their enum names and maps each name back
 * with valueOf.
 */
package ru.mibetec.model.courier.local.converters

import androidx.room.TypeConverter
import org.intellij.lang.annotations.Language
import org.json.JSONArray
import ru.mibetec.base.utils.toStringList
import ru.mibetec.model.vehicle.local.VehicleTag

internal class VehicleTagListConverter {

    @TypeConverter
    fun toJson(list: List<VehicleTag>): String {
        return JSONArray(list.map { it.name })
            .toString()
    }

    @TypeConverter
    fun fromJson(
        @Language("json")
        list: String
    ): List<VehicleTag> {
        // A name with no matching constant makes valueOf throw IllegalArgumentException, so
        // renaming or removing a tag breaks reading of rows stored earlier.
        return JSONArray(list).toStringList()
            .map { VehicleTag.valueOf(it) }
    }
}

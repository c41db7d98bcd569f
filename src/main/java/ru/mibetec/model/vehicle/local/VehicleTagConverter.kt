/*
 * Lets Room store a tag list as one text column holding a JSON array of enum names, e.g. [WALK,
 * CAR] becomes ["WALK","CAR"].
 */
package ru.mibetec.model.vehicle.local

import androidx.room.TypeConverter
import org.json.JSONArray

class VehicleTagConverter {

    @TypeConverter
    fun toJson(tags: List<VehicleTag>): String {
        val json = JSONArray()
        for (tag in tags) {
            json.put(tag.name)
        }
        return json.toString()
    }

    @TypeConverter
    fun fromJson(json: String?): List<VehicleTag> {
        // A null column reads as an empty list, and names not in the enum come back as UNKNOWN.
        if (json == null) return emptyList()

        val array = JSONArray(json)
        val list = ArrayList<VehicleTag>(array.length())

        for (i in 0 until array.length()) {
            val label = array.getString(i)
            list.add(VehicleTag.fromString(label))
        }
        return list
    }
}

/*
 * Saves Requisite.Status in Room as its enum name and turns stored text back into a status with
 * Status.fromKey.
 */
package ru.mibetec.model.courier.local.converters

import androidx.room.TypeConverter
import ru.mibetec.model.courier.local.models.Requisite

class RequisiteStatusConverter {

    @TypeConverter
    fun toName(status: Requisite.Status): String {
        return status.name
    }

    @TypeConverter
    fun fromName(status: String): Requisite.Status {
        return Requisite.Status.fromKey(status)
    }
}

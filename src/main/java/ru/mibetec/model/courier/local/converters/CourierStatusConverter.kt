/*
 * Stores CourierEntity.Status in Room as its enum name and reads it back through Status.fromKey.
 */
package ru.mibetec.model.courier.local.converters

import androidx.room.TypeConverter
import ru.mibetec.model.courier.local.models.CourierEntity

internal class CourierStatusConverter {

    @TypeConverter
    fun toName(status: CourierEntity.Status): String {
        return status.name
    }

    @TypeConverter
    fun fromName(status: String): CourierEntity.Status {
        // Reading goes through fromKey rather than valueOf, so what an unknown string turns into
        // is decided by fromKey.
        return CourierEntity.Status.fromKey(status)
    }
}

/*
 * Keeps DeviceStatus in a Room column as its enum name text, and reading it back is left to
 * DeviceStatus.fromKey.
 */
package ru.mibetec.model.courier.local.converters

import androidx.room.TypeConverter
import ru.mibetec.model.courier.local.models.DeviceStatus

internal class DeviceStatusConverter {

    @TypeConverter
    fun toName(status: DeviceStatus): String {
        return status.name
    }

    @TypeConverter
    fun fromName(status: String): DeviceStatus {
        return DeviceStatus.fromKey(status)
    }
}

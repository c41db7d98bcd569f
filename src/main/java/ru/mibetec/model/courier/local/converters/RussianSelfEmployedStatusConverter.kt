/*
 * Writes RussianSelfEmployedStatus to Room as its enum name and restores it with
 * RussianSelfEmployedStatus.fromKey.
 */
package ru.mibetec.model.courier.local.converters

import androidx.room.TypeConverter
import ru.mibetec.model.courier.local.models.RussianSelfEmployedStatus

internal class RussianSelfEmployedStatusConverter {

    @TypeConverter
    fun toName(status: RussianSelfEmployedStatus): String {
        return status.name
    }

    @TypeConverter
    fun fromName(status: String): RussianSelfEmployedStatus {
        // Parsing is left to fromKey, not valueOf, so how unmatched text is handled depends on
        // fromKey.
        return RussianSelfEmployedStatus.fromKey(status)
    }
}

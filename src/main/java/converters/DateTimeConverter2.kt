package converters

import androidx.room.TypeConverter
import org.joda.time.DateTime

/**
 * Room converter: a DateTime is stored as milliseconds since the epoch (no time as 0, for the columns
 * bound with no null branch).
 */
class DateTimeConverter2 {
    @TypeConverter
    fun toTimestamp(value: DateTime?): Long = value?.millis ?: 0L

    @TypeConverter
    fun fromTimestamp(value: Long): DateTime = DateTime(value)
}

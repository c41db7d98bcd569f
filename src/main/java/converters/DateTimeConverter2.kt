package converters

import androidx.room.TypeConverter
import org.joda.time.DateTime

/**
 * Room converter: a DateTime is stored as milliseconds since the epoch.
 */
class DateTimeConverter2 {
    @TypeConverter
    fun toTimestamp(value: DateTime): Long = value.millis

    @TypeConverter
    fun fromTimestamp(value: Long): DateTime = DateTime(value)
}

package dateconverter

import androidx.room.TypeConverter
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Room converter: a DateTime is stored as ISO-8601 text in UTC, so stored values sort as the
 * instants they encode (the DAOs compare them in SQL).
 */
class DateTimeConverter {
    @TypeConverter
    fun toStoredValue(value: DateTime?): String? = value?.withZone(DateTimeZone.UTC)?.toString()

    @TypeConverter
    fun fromStoredValue(value: String?): DateTime? = value?.let { DateTime(it) }
}

package converter

import androidx.room.TypeConverter
import org.joda.time.LocalDate

/**
 * Stores a date without time as its ISO text, yyyy-MM-dd.
 */
class LocalDateConverter {
    @TypeConverter
    fun fromLocalDate(date: LocalDate?): String? = date?.toString()

    @TypeConverter
    fun toLocalDate(value: String?): LocalDate? = value?.let { LocalDate.parse(it) }
}

package converters

import androidx.room.TypeConverter
import java.math.BigDecimal

/**
 * Room converter: a BigDecimal is stored as its plain decimal text, so no precision is lost.
 */
class BigDecimalConverter {
    @TypeConverter
    fun toDb(value: BigDecimal?): String? = value?.toPlainString()

    @TypeConverter
    fun fromDb(value: String?): BigDecimal? = value?.let { BigDecimal(it) }
}

package converters

import org.joda.time.DateTime

/** Room converter: a DateTime is stored as its epoch milliseconds. */
class DateTimeConverter {
    fun toLong(dateTime: DateTime): Long = dateTime.millis

    fun fromLong(millis: Long): DateTime = DateTime(millis)
}

/*
 * Formats dates as US-locale strings. Date-times get seconds and a colon-separated zone offset
 * such as +07:00, and plain dates get year, month and day.
 */
package app.util.datetime

import org.joda.time.DateTime
import org.joda.time.LocalDate
import java.util.Date
import java.util.Locale

fun Date.toIsoDateTimeString() = DateTime(this).formatIsoDateTime()

fun DateTime.formatIsoDateTime(): String {
    return this.toString("yyyy-MM-dd'T'HH:mm:ssZZ", Locale.US)
}

fun LocalDate.formatIsoDate(): String {
    return this.toString("yyyy-MM-dd", Locale.US)
}

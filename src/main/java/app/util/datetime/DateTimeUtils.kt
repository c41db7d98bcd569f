/*
 * Checks for the same calendar day after moving other into this value's time zone.
 */
package app.util.datetime

import org.joda.time.DateTime

fun DateTime.isSameDay(other: DateTime): Boolean {
    return this.toLocalDate() == other.withZone(zone).toLocalDate()
}

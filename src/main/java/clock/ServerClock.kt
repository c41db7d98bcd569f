/*
 * Gives the server's notion of time by adding a stored offset to the device clock. syncTo records
 * the offset and the server's zone. The now, today and nowInZone methods then apply that offset.
 */
package clock

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import org.joda.time.LocalDate

object ServerClock : TimeProvider {
    // Offset between the server time and the device time
    private var delta: Duration = Duration.ZERO
    private var serverTimezone: DateTimeZone = DateTimeZone.getDefault()

    init {
        DateTime.now()
    }

    /**
     * Uses the caller's zone instead of the server zone, but shifts by the same delta.
     */
    override fun nowInZone(dateTimeZone: DateTimeZone): DateTime {
        return applyOffset(DateTime.now(dateTimeZone))
    }

    override fun today(): LocalDate {
        return now().toLocalDate()
    }

    override fun now(): DateTime {
        return applyOffset(DateTime.now(serverTimezone))
    }

    fun applyOffset(dateTime: DateTime): DateTime {
        return dateTime.plus(delta)
    }

    fun syncTo(time: DateTime) {
        this.serverTimezone = time.zone
        // If the server sends 12:00:05 while the device reads 12:00:00, delta becomes five
        // seconds, so later calls add five seconds.
        this.delta = Duration(DateTime.now(serverTimezone), time)
    }
}

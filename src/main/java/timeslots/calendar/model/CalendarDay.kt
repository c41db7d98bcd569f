/*
 * Models one calendar day as exactly one of three states, each keyed by its date and carrying the
 * data its cell shows.
 */
package timeslots.calendar.model

import com.zenberel.delivery.ui.timeslots.calendar.views.EventView.Event
import org.joda.time.LocalDate

/**
 * Every variant exposes day, so callers can read the date without matching on the variant.
 */
sealed class CalendarDay {
    abstract val day: LocalDate

    data class DayWithScheduledEvents(override val day: LocalDate,
                               val events: List<Event>): CalendarDay()
    data class DayWithPossibleEvents(override val day: LocalDate,
                              val addButtonTitle: String): CalendarDay()
    data class DayWithoutEvents(override val day: LocalDate,
                         val emptyMessage: String): CalendarDay()
}

/*
 * Opening of the time slots timetable for a date, which is sent as an ISO date string.
 */
package ru.mibetec.model.analytics.events

import org.joda.time.LocalDate
import ru.mibetec.model.analytics.AnalyticsParam

class TimeSlotsDateTimetableOpenedEvent(
		@AnalyticsParam("date") val date: LocalDate
) : Event("time_slots_date_timetable_opened")

/*
 * Reports a repeated time slot, with its Joda LocalDate, a type string and an Int under the key
 * "number".
 */
package ru.mibetec.model.analytics.events

import org.joda.time.LocalDate
import ru.mibetec.model.analytics.AnalyticsParam

class TimeSlotRepeatedEvent(
    @field:AnalyticsParam("date")
    val date: LocalDate,
    @field:AnalyticsParam("type")
    val type: String,
    @field:AnalyticsParam("number")
    val number: Int
) : Event("time_slot_repeated")

/*
 * Sent on a tap to repeat a shift on a time slot, with a Joda LocalDate and a type string.
 */
package ru.mibetec.model.analytics.events

import org.joda.time.LocalDate
import ru.mibetec.model.analytics.AnalyticsParam

class TimeSlotRepeatShiftTapEvent(
    @field:AnalyticsParam("date")
    val date: LocalDate,
    @field:AnalyticsParam("type")
    val type: String
) : Event("time_slot_repeat_shift_tap")

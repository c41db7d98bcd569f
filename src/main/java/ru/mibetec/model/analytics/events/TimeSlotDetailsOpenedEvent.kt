/*
 * Sent when time slot details open, with a TimeslotEvents.Status and a free-form type string.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class TimeSlotDetailsOpenedEvent(
    @field:AnalyticsParam("status")
    val status: TimeslotEvents.Status,
    @field:AnalyticsParam("type")
    val type: String
) : Event("time_slot_details_opened")

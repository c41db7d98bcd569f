/*
 * Reports a working status change; the ProfileEvents.WorkingStatus goes out under the key
 * "position".
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class WorkingStatusChangedEvent(
    @field:AnalyticsParam("position")
    val workingStatus: ProfileEvents.WorkingStatus,
): Event("working_status_changed")

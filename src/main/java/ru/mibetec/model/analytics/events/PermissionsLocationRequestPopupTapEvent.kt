/*
 * Records the answer to the location permission popup as a PermissionEvents.Status.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class PermissionsLocationRequestPopupTapEvent(
    @field:AnalyticsParam("answer")
    val answer: PermissionEvents.Status,
) : Event("permissions_location_request_popup_tap")

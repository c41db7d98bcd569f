/*
 * Records the answer to the camera permission popup as a PermissionEvents.Status.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class PermissionsCameraRequestPopupTapEvent(
    @field:AnalyticsParam("answer")
    val answer: PermissionEvents.Status,
) : Event("permissions_camera_request_popup_tap")

/*
 * Reports a failed check-in response at an order point, with the check-in method, the error as an
 * ApiErrorCode and the same location snapshot as the arrival events. Its event name and parameter
 * keys match OrderPointCheckInServerErrorEvent; only the error value's type differs, and index
 * here is a Long rather than the Int used by the arrival events.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.model.analytics.AnalyticsParam

class OrderPointCheckInApiErrorEvent(
    @field:AnalyticsParam("order_id")
    val orderId: String,
    @field:AnalyticsParam("point_id")
    val pointId: String,
    @field:AnalyticsParam("index")
    val index: Long,
    @field:AnalyticsParam("method")
    val method: CheckInMethod,
    @field:AnalyticsParam("error")
    val error: ApiErrorCode,
    @field:AnalyticsParam("location_distance")
    val locationDistance: Float,
    @field:AnalyticsParam("location_age_seconds")
    val locationAgeSeconds: Long,
    @field:AnalyticsParam("courier_lat")
    val courierLat: Double,
    @field:AnalyticsParam("courier_lon")
    val courierLon: Double,
    @field:AnalyticsParam("location_accuracy")
    val locationAccuracy: Float
): Event("order_point_check_in_server_resp_failed")

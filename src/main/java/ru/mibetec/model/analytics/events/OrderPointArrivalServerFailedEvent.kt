/*
 * Reports a failed server response to arrival at an order point. Beyond order id, point id and Int
 * index, it carries the Consts.Errors value and a location snapshot: location distance, location
 * age in seconds, courier latitude and longitude as Double, and accuracy as Float.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.base.model.network.Consts
import ru.mibetec.model.analytics.AnalyticsParam

class OrderPointArrivalServerFailedEvent(
    @field:AnalyticsParam("order_id")
    val orderId: String,
    @field:AnalyticsParam("point_id")
    val pointId: String,
    @field:AnalyticsParam("index")
    val index: Int,
    @field:AnalyticsParam("error")
    val error: Consts.Errors,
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
): Event("order_point_arrival_server_resp_failed")

/*
 * Reports an invalid server state after arrival at an order point, identified by order id, point
 * id and Int index.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OrderPointArrivalInvalidStateEvent(
    @field:AnalyticsParam("order_id")
    val orderId: String,
    @field:AnalyticsParam("point_id")
    val pointId: String,
    @field:AnalyticsParam("index")
    val index: Int
): Event("order_point_arrival_invalid_server_state")

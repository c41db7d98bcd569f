package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

/**
 * Index is an Int here, while the check-in error events use a Long.
 */
class OrderPointArrivalSucceedEvent(
    @field:AnalyticsParam("order_id")
    val orderId: String,
    @field:AnalyticsParam("point_id")
    val pointId: String,
    @field:AnalyticsParam("index")
    val index: Int
): Event("order_point_arrival_succeed")

/*
 * Event record for a successful check-in at an order point, with order and point ids, the index
 * and the CheckInMethod used.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OrderPointCheckInSucceedEvent(
    @AnalyticsParam("order_id")
    val orderId: String,
    @AnalyticsParam("point_id")
    val pointId: String,
    @AnalyticsParam("index")
    val index: Int,
    @AnalyticsParam("method")
    val method: CheckInMethod
) : Event("order_point_check_in_succeed")

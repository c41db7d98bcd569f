package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

/**
 * Tap on the arrived button, with the same keys as the arrival outcome events.
 */
class OrderPointArrivedButtonTapEvent(
    @field:AnalyticsParam("order_id")
    val orderId: String,
    @field:AnalyticsParam("point_id")
    val pointId: String,
    @field:AnalyticsParam("index")
    val index: Int
): Event("order_point_arrived_button_tap")

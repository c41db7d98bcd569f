/*
 * Event record for a close button tap on an order point, carrying order id, point id and index.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OrderPointCloseButtonTapEvent(
    @AnalyticsParam("order_id")
    val orderId: String,
    @AnalyticsParam("point_id")
    val pointId: String,
    @AnalyticsParam("index")
    val index: Int
) : Event("order_point_close_button_tap")

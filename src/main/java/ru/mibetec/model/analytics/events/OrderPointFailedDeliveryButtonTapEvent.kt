/*
 * Event record for a failed-delivery button tap on an order point, keyed only by order_id.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OrderPointFailedDeliveryButtonTapEvent(
    @AnalyticsParam("order_id")
    val orderId: String
) : Event("order_point_failed_delivery_button_tap")

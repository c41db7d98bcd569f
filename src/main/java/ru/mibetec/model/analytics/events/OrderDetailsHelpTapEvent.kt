/*
 * Tap on help in order details, carrying the order id and the order type as its status.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OrderDetailsHelpTapEvent(
		@AnalyticsParam("order_id") val orderId: String,
		@AnalyticsParam("status") val type: OrderEvents.OrderType
) : Event("order_details_help_tap")

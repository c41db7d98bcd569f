/*
 * Event record for a start-chat button tap on an order, with order id and the order type under
 * "status".
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OrderStartChatButtonTapEvent(
    @AnalyticsParam("order_id")
    val orderId: String,
    @AnalyticsParam("status")
    val type: OrderEvents.OrderType
) : Event("order_start_chat_button_tap")

/*
 * Event record for an order chat tab tap; the order type property is tagged with the key "status",
 * not "type".
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OrderChatTabTapEvent(
    @AnalyticsParam("order_id")
    val orderId: String,
    @AnalyticsParam("status")
    val type: OrderEvents.OrderType
) : Event("order_chat_tab_tap")

package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

/**
 * Sent on a tap to the order instruction tab, with order id and order type; the orderType property
 * goes out under the key "status".
 */
class OrderInstructionTabTapEvent(
    @field:AnalyticsParam("order_id")
    val orderId: String,
    @field:AnalyticsParam("status")
    val orderType: OrderEvents.OrderType
) : Event("order_instruction_tab_tap")

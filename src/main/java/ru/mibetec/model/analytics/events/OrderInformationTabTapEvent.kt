package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

/**
 * Sent on a tap to the order information tab, with order id and order type; the orderType property
 * goes out under the key "status".
 */
class OrderInformationTabTapEvent(
    @field:AnalyticsParam("order_id")
    val orderId: String,
    @field:AnalyticsParam("status")
    val orderType: OrderEvents.OrderType
) : Event("order_information_tab_tap")

/*
 * Event record for an order transactions tab tap, with order id and the order type under "status".
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OrderTransactionsTabTapEvent(
    @AnalyticsParam("order_id")
    val orderId: String,
    @AnalyticsParam("status")
    val type: OrderEvents.OrderType
) : Event("order_transactions_tab_tap")

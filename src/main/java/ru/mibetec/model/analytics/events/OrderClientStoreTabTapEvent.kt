/*
 * Event record for an order's client store tab tap, with order id and the order type tagged as
 * "status".
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OrderClientStoreTabTapEvent(
    @AnalyticsParam("order_id")
    val orderId: String,
    @AnalyticsParam("status")
    val type: OrderEvents.OrderType
) : Event("order_client_store_tab_tap")

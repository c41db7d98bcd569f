/*
 * Event record for opening order details, tagged with the order type and an OrderEvents.Source
 * value.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OrderDetailsOpenedEvent(
    @AnalyticsParam("type")
    val type: OrderEvents.OrderType,
    @AnalyticsParam("source")
    val source: OrderEvents.Source
) : Event("order_details_opened")

/*
 * Reports an order point state; the event name comes from CardCheckInEvents.Name.alias, so this
 * one class can send several event names.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OrderPointStateEvent(
    @field:AnalyticsParam("order_id")
    val orderId: String,
    @field:AnalyticsParam("has_ibox_orders")
    val hasIboxOrders: Boolean,
    @field:AnalyticsParam("order_point_state")
    val orderPointState: OrderPointState,
    name: CardCheckInEvents.Name
) : Event(name.alias)

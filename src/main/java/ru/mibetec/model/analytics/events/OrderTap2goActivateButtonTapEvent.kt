/*
 * Sent on a tap to the Tap2go activate button, with order id and the has_ibox_orders flag.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OrderTap2goActivateButtonTapEvent(
    @field:AnalyticsParam("order_id")
    val orderId: String,
    @field:AnalyticsParam("has_ibox_orders")
    val hasIboxOrders: Boolean
): Event("order_tap2go_activate_button_tap")

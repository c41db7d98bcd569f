/*
 * Sent on a tap to the Tap2go install button, with order id and the has_ibox_orders flag.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class Tap2goInstallButtonTapEvent (
    @field:AnalyticsParam("order_id")
    val orderId: String,
    @field:AnalyticsParam("has_ibox_orders")
    val hasIboxOrders: Boolean
) : Event("tap2go_install_button_tap")

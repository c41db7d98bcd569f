/*
 * Event record for an order cancel button tap, named order_cancel_order_button_tap.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OrderCancelButtonTapEvent(
    @AnalyticsParam("order_id")
    val orderId: String
) : Event("order_cancel_order_button_tap")

/*
 * Sent on a tap to receive cash from the Tap2go error screen, keyed by order id.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class Tap2goErrorReceiveCashTapEvent(
    @field:AnalyticsParam("order_id")
    val orderId: String
): Event("tap2go_error_receive_cash_tap")

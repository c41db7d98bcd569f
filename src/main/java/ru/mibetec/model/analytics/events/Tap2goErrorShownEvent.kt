/*
 * Sent when a Tap2go error is shown, keyed by order id.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class Tap2goErrorShownEvent(
    @field:AnalyticsParam("order_id")
    val orderId: String
): Event("tap2go_error_shown")

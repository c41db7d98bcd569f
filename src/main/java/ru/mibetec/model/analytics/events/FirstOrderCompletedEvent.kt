/*
 * Reports a first completed order by id, passing Event.Behavior.SINGLE to Event rather than
 * relying on the default behavior the other events here use.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class FirstOrderCompletedEvent(
    @field:AnalyticsParam("order_id")
    val orderId: String

): Event("first_order_completed", Event.Behavior.SINGLE)

/*
 * Reports any completed order by id, passing no behavior to Event.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OrderCompletedEvent(
    @field:AnalyticsParam("order_id")
    val orderId: String
): Event("order_completed")

/*
 * Reports an accepted order, with its OrderEvents.Source sent under the key "source".
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OrderAcceptedEvent(
    @field:AnalyticsParam("source")
    val source: OrderEvents.Source
) : Event("order_accepted")

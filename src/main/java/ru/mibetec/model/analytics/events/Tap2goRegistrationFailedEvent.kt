/*
 * Reports a failed Tap2go registration, keyed by order id.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class Tap2goRegistrationFailedEvent(
    @field:AnalyticsParam("order_id")
    val orderId: String
): Event("tap2go_registration_failed")

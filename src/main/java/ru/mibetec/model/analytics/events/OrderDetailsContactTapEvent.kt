/*
 * Event record for a contact tap on order details, keyed by order_id.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OrderDetailsContactTapEvent(
    @AnalyticsParam("order_id")
    val orderId: String
) : Event("order_details_contact_tap")

/*
 * Event record for declining order changes, carrying the order id under order_id.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OrderChangesDeclineButtonTapEvent(
    @AnalyticsParam("order_id")
    val orderId: String
) : Event("order_changes_decline_button_tap")

/*
 * Event record for confirming order changes, carrying the order id under order_id.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OrderChangesConfirmButtonTapEvent(
    @AnalyticsParam("order_id")
    val orderId: String
) : Event("order_changes_confirm_button_tap")

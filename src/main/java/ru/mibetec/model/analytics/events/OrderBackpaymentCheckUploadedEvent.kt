/*
 * Event record for an uploaded backpayment check on an order, keyed by order_id.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OrderBackpaymentCheckUploadedEvent(
    @AnalyticsParam("order_id")
    val orderId: String
) : Event("order_backpayment_check_uploaded")

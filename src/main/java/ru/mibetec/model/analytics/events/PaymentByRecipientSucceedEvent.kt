/*
 * Reports a successful payment by the recipient, keyed by order id.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class PaymentByRecipientSucceedEvent(
    @field:AnalyticsParam("order_id")
    val orderId: String
): Event("payment_by_recipient_succeed")

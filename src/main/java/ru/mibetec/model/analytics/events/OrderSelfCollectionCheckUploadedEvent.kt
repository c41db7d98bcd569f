/*
 * Event record for an uploaded self-collection check, carrying order id and the order type tagged
 * as "status".
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OrderSelfCollectionCheckUploadedEvent(
    @AnalyticsParam("order_id")
    val orderId: String,
    @AnalyticsParam("status")
    val type: OrderEvents.OrderType
) : Event("order_self_collection_check_uploaded")

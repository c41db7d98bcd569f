/*
 * Event record for an uploaded self-collection check with only order_id; it uses the same event
 * name as OrderSelfCollectionCheckUploadedEvent.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OrderSelfCollectionCheckUploadedByIdEvent(
    @AnalyticsParam("order_id")
    val orderId: String
) : Event("order_self_collection_check_uploaded")

/*
 * Bundles the available batches with an optional hidden reason, a debt and a refresh id.
 */
package ru.mibetec.model.order_batch.local

import java.math.BigDecimal
import ru.mibetec.model.order.local.OrdersHiddenReason

data class AvailableOrderBatchList(
    val batches: List<OrderBatch>,
    val hiddenReason: OrdersHiddenReason?,
    val debt: BigDecimal?,
    val refreshId: String?
)

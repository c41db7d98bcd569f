package versionhistory

import org.joda.time.DateTime
import ru.mibetec.model.order.local.Order

/**
 * One recorded version of an order, a row of OrderVersionHistoryRecord.
 */
data class OrderVersionRecord(
    val orderId: String,
    val orderVersion: Int,
    val recordDate: DateTime,
    val order: Order,
)

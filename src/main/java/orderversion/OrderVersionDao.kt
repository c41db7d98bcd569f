/*
 * Storage contract for order versions: add one, read all, delete by order, by age, or everything.
 */
package orderversion

import org.joda.time.DateTime
import versionhistory.OrderVersionRecord

/**
 * Recorded order versions, table OrderVersionHistoryRecord of CourierDatabase.
 */
interface OrderVersionDao {
    fun insert(record: OrderVersionRecord)

    fun getAll(): List<OrderVersionRecord>

    fun deleteByOrderId(orderId: String)

    fun deleteOlderThan(time: DateTime)

    fun clearAll()
}

package versionhistory

import ru.mibetec.model.order.local.Order

/**
 * The recorded versions of orders, as read from the version table.
 */
class OrderVersionHistory(private val records: List<OrderVersionRecord>) {

    /**
     * The newest recorded version of this order that is older than the given one, or null when
     * none was recorded.
     */
    fun getPreviousVersion(order: Order): Order? =
        records.filter { it.orderId == order.id && it.orderVersion < order.version }
            .maxByOrNull { it.orderVersion }
            ?.order
}

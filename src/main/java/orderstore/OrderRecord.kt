package orderstore

import org.joda.time.DateTime
import ru.mibetec.model.order.local.Order

/**
 * One stored order with its list type and the time it was last saved, a row of OrderRecord.
 */
data class OrderRecord(
    val orderId: String,
    val orderType: Order.Type,
    val lastUpdate: DateTime,
    val order: Order,
)

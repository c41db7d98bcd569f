package parcel

import ru.mibetec.model.order_batch.local.OrderBatch

/** Room converter: an order batch's status is stored as its name. */
class OrderStatusConverter {
    fun fromStatus(status: OrderBatch.Status?): String? = status?.name

    fun toStatus(value: String?): OrderBatch.Status? = value?.let { OrderBatch.Status.valueOf(it) }
}

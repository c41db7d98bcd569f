package parcel

import android.os.Parcel
import ru.mibetec.model.order.local.Order

/**
 * Used to convert lists of [Order]s to parcels (an order is written as its serialized form).
 */
class OrderListConverter {

    fun fromOrders(orders: List<Order>?): ByteArray? {
        if (orders == null) return null
        val parcel = Parcel.obtain()
        parcel.writeList(orders)
        val bytes = parcel.marshall()
        parcel.recycle()
        return bytes
    }

    @Suppress("UNCHECKED_CAST")
    fun toOrders(bytes: ByteArray?): List<Order>? {
        if (bytes == null) return null
        val parcel = Parcel.obtain()
        parcel.unmarshall(bytes, 0, bytes.size)
        parcel.setDataPosition(0)
        val orders = parcel.readArrayList(Order::class.java.classLoader) as List<Order>
        parcel.recycle()
        return orders
    }
}

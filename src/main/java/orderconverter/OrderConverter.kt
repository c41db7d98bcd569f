package orderconverter

import androidx.room.TypeConverter
import ru.mibetec.model.order.local.Order
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/** Room converter: an order is stored as its Java serialized form (Order is Serializable). */
class OrderConverter {
    @TypeConverter
    fun toBytes(order: Order?): ByteArray? = order?.let {
        ByteArrayOutputStream().also { bytes -> ObjectOutputStream(bytes).use { out -> out.writeObject(it) } }.toByteArray()
    }

    @TypeConverter
    fun fromBytes(bytes: ByteArray?): Order? = bytes?.let { ObjectInputStream(it.inputStream()).use { input -> input.readObject() as Order } }
}

package orderconverter

import androidx.room.TypeConverter
import ru.mibetec.model.order.local.Order

/** Room converter: an order's list type is stored as its name. */
class OrderTypeConverter {
    @TypeConverter
    fun toStoredValue(type: Order.Type?): String? = type?.name

    @TypeConverter
    fun fromStoredValue(value: String?): Order.Type? = value?.let { Order.Type.fromValue(it) }
}

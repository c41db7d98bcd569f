package parcel

import androidx.room.TypeConverter
import ru.mibetec.model.order.local.OrdersHiddenReason

/** Room converter: why orders are hidden is stored as the reason's server key. */
class HiddenReasonConverter {
    @TypeConverter
    fun fromHiddenReason(value: OrdersHiddenReason?): String? = value?.key

    @TypeConverter
    fun toHiddenReason(value: String?): OrdersHiddenReason? = OrdersHiddenReason.getReasonForKey(value)
}

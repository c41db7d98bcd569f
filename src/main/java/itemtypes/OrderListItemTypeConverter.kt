package itemtypes

import androidx.room.TypeConverter
import ru.mibetec.model.shared.order_list.OrderListItemType

/** Room converter: an order list item's type is stored as its enum name. */
class OrderListItemTypeConverter {
    @TypeConverter
    fun fromOrderListItemType(value: OrderListItemType?): String? = value?.name

    @TypeConverter
    fun toOrderListItemType(value: String?): OrderListItemType? = value?.let { OrderListItemType.valueOf(it) }
}

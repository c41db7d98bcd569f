package data.orderlist

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.mibetec.model.shared.order_list.OrderListItemType

/**
 * One stored entry of the available list: an order or a batch by id, in list order.
 */
@Entity
data class AvailableItemRecord(
    @PrimaryKey val id: Long,
    val type: OrderListItemType,
    val sortOrder: Int
) {
    val itemId: Long get() = id
}

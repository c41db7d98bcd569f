package data.orderlist

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.mibetec.model.order.local.OrdersHiddenReason
import java.math.BigDecimal

/**
 * The stored header of the available list: why it is hidden, the courier's debt and the list's refresh id.
 */
@Entity
data class AvailableItemListInfo(
    @PrimaryKey val id: Long,
    val hiddenReason: OrdersHiddenReason?,
    val debt: BigDecimal?,
    val refreshId: String?
) {
    val courierDebt: BigDecimal? get() = debt
}

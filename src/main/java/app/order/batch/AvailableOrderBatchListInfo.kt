package app.order.batch

import ru.mibetec.model.order.local.OrdersHiddenReason
import java.math.BigDecimal

/**
 * A short descriptor of an available order batch to be shown in the list.
 *
 * @property id The id of the batch.
 * @property hiddenReason The reason why the batch is hidden.
 * @property debt The debt amount.
 * @property refreshId The refresh id.
 */
data class AvailableOrderBatchListInfo(
        val id: Long,
        val hiddenReason: OrdersHiddenReason?,
        val debt: BigDecimal?,
        val refreshId: String?
)

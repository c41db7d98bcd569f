/*
 * Immutable value bundle for one order's execution: its id, per-address parameters, change and bid
 * flags, order type, backpayment and cash-on-delivery data, and mode flags. Nullable amounts and
 * details may be absent.
 */
package app.checkin2

import java.math.BigDecimal
import ru.mibetec.model.order.local.Order

data class OrderExecutionParams(
    val orderId: String,
    val addressesList: List<AddressExecutionParams>,
    val orderHasChanges: Boolean,
    val canRejectChanges: Boolean,
    val orderHasMyBid: Boolean,
    val type: Order.Type,
    val isBackpaymentRequired: Boolean,
    val backpaymentDetails: String?,
    val backpaymentAmount: BigDecimal?,
    val isCodPhotoRequired: Boolean,
    val orderCodPayment: BigDecimal?,
    val isTakingModeEnabled: Boolean,
    val isContractOrder: Boolean
)

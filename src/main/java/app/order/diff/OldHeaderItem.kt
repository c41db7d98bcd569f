package app.order.diff

import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.model.order.local.Order

/**
 * The order header of the older layout: name, date, deny reason, notes, holdings and buyout.
 */
class OldHeaderItem(
    val type: Order.Type,
    val orderNumber: String,
    val orderTitle: String,
    val hasDenyReason: Boolean,
    val denyReason: String?,
    val privateNote: String?,
    val serviceNote: String?,
    val creditHoldings: CharSequence?,
    val isBackPaymentVisible: Boolean,
    val isBackPaymentComplete: Boolean,
    val hasBuyoutAddition: Boolean,
    val order: Order,
    val orderDescriptionDiff: OrderCostDiff,
) : AdapterItem()

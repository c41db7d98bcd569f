/*
 * Holds order list items together with an optional hidden reason, debt amount and refresh
 * identifier.
 */
package ru.mibetec.model.order_list.local

import java.math.BigDecimal
import orderlist.OrderListItem
import ru.mibetec.model.order.local.OrdersHiddenReason

data class AvailableItemsList(
    val items: List<OrderListItem>,
    val hiddenReason: OrdersHiddenReason?,
    val debt: BigDecimal?,
    val refreshId: String?
)

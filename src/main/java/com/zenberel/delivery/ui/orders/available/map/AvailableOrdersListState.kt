/*
 * Bundles order list items, a refresh-requested flag and an optional refresh id, defaulting to
 * empty, false and null.
 */
package com.zenberel.delivery.ui.orders.available.map

import orderlist.OrderListItem
import ru.mibetec.model.order_list.local.RefreshId

class AvailableOrdersListState(
    val items: List<OrderListItem> = emptyList(),
    val refreshRequested: Boolean = false,
    val refreshId: RefreshId? = null
)

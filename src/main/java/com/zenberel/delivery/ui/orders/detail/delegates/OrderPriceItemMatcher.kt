/*
 * Matches adapter items to the order price delegate by type alone. The list and position arguments
 * are ignored.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import app.order.diff.OrderPriceViewItem
import ru.mibetec.base.ui.adapter.AdapterItem

object OrderPriceItemMatcher : (Any?, List<AdapterItem>, Int) -> Boolean {
    override fun invoke(item: Any?, items: List<AdapterItem>, pos: Int): Boolean {
        return item is OrderPriceViewItem
    }
}

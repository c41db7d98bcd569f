/*
 * Routes a list item to the detail delegate only when it is an OrderDetailViewItem; the position
 * and the list are ignored.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import app.order.diff.OrderDetailViewItem
import ru.mibetec.base.ui.adapter.AdapterItem

object OrderDetailMatcher : (Any, List<AdapterItem>, Int) -> Boolean {
    override fun invoke(item: Any, items: List<AdapterItem>, position: Int): Boolean {
        return item is OrderDetailViewItem
    }
}

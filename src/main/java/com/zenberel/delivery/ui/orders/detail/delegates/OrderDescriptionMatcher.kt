/*
 * Routes a list item to the description delegate only when it is an OldHeaderItem; the position
 * and the list are ignored.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import ru.mibetec.base.ui.adapter.AdapterItem
import app.order.diff.OldHeaderItem

object OrderDescriptionMatcher : (Any, List<AdapterItem>, Int) -> Boolean {
    override fun invoke(item: Any, items: List<AdapterItem>, position: Int): Boolean {
        return item is OldHeaderItem
    }
}

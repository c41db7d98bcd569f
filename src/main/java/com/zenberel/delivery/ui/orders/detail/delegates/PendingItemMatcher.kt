/*
 * Selects PendingActionsItem entries for the pending actions delegate by type only. The list and
 * position are unused, so every such item matches.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import app.order.diff.PendingActionsItem
import ru.mibetec.base.ui.adapter.AdapterItem

object PendingItemMatcher : (Any?, List<AdapterItem>, Int) -> Boolean {
    override fun invoke(item: Any?, items: List<AdapterItem>, pos: Int): Boolean {
        return item is PendingActionsItem
    }
}

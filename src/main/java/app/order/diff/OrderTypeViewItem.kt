/*
 * A list-adapter row pairing an order's type with an optional title and subtitle and that order's
 * PrivateNoteDiff.
 */
package app.order.diff

import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.model.order.local.Order

class OrderTypeViewItem(
        val orderType: Order.Type,
        val title: String?,
        val subtitle: String?,
        val privateNoteDiff: PrivateNoteDiff
) : AdapterItem()

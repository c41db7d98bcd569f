package app.order.diff

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The reason an order was denied, shown at the top of its details.
 */
class DenyReasonItem(val text: String) : AdapterItem()

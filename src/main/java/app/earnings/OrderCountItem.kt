package app.earnings

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The route's manual-assign row: how many orders the contract holds.
 */
class OrderCountItem(val count: Int) : AdapterItem()

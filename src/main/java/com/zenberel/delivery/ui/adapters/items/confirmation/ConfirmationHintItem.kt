package com.zenberel.delivery.ui.adapters.items.confirmation

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * A row with the hint about confirming a slot's contract; shown by contractConfirmationAdapterDelegate.
 */
data class ConfirmationHintItem(val message: String) : AdapterItem()

package com.zenberel.delivery.ui.orders.list.contract

import ru.mibetec.base.ui.adapter.AdapterItem

/** The row that closes a contract's block in the completed list; it shows nothing of its own. */
class ContractFooterViewItem : AdapterItem()

/*
 * List entry for one address row, keeping the displayed index and title alongside the full
 * AddressSelectionItem.
 */
package com.zenberel.delivery.ui.orders.address_selection.items.address

import com.zenberel.delivery.ui.orders.address_selection.AddressSelectionItem
import ru.mibetec.base.ui.adapter.AdapterItem

data class AddressSelectionViewItem<T>(
    val index: Int,
    val title: String,
    val data: AddressSelectionItem<T>
) : AdapterItem()

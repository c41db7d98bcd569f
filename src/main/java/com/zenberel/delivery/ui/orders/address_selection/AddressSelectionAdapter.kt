/*
 * Wires the single address row delegate into a delegation adapter, so a row click passes that
 * row's T payload to the given callback.
 */
package com.zenberel.delivery.ui.orders.address_selection

import com.zenberel.delivery.ui.orders.address_selection.items.address.addressSelectionAdapterDelegate
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.DelegationAdapter

class AddressSelectionAdapter<T>(
    onAddressClicked: (T) -> Unit
) : DelegationAdapter<AdapterItem>(
    addressSelectionAdapterDelegate(onAddressClicked)
)

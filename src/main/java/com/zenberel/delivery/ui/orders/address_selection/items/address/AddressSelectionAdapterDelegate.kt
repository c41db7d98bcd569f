/*
 * Creates the delegate that inflates an address row, fills its two text views and forwards taps to
 * the caller. The click listener is set once per created view holder. The bind block refills the
 * text each time a row is bound.
 */
package com.zenberel.delivery.ui.orders.address_selection.items.address

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.binding.AddressSelectionBinding
import ru.mibetec.base.ui.adapter.AdapterItem

fun <T> addressSelectionAdapterDelegate(
    onAddressClicked: (T) -> Unit
): AdapterDelegate<List<AdapterItem>> =
    adapterDelegateViewBinding<AddressSelectionViewItem<T>, AdapterItem, AddressSelectionBinding>(
        viewBinding = { inflater, viewGroup -> AddressSelectionBinding.inflate(inflater, viewGroup, false) },
        // The delegate handles only address selection items
        on = { item, _, _ -> item is AddressSelectionViewItem<*> },
        block = {
            binding.root.setOnClickListener {
                // Unwraps twice, from the view item to its AddressSelectionItem and then to its T
                // payload.
                onAddressClicked(item.data.data)
            }

            bind {
                // Shows the stored index rather than the adapter position, so an index of 3
                // displays as "3".
                binding.addressIndexView.text = item.index.toString()
                binding.addressView.text = item.title
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )

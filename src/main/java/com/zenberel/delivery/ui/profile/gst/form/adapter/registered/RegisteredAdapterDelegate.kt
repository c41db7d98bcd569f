/*
 * Builds the list delegate for RegisteredItem rows: each row is a switch labeled with its period,
 * whose checked state mirrors the item and whose user toggles reach the callback.
 */
package com.zenberel.delivery.ui.profile.gst.form.adapter.registered

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.binding.TaxFormRegisteredItemBinding
import ru.mibetec.base.ui.adapter.AdapterItem

internal fun registeredAdapterDelegate(
    onCheckedChange: (RegisteredItem, Boolean) -> Unit
): AdapterDelegate<List<AdapterItem>> =
    adapterDelegateViewBinding<RegisteredItem, AdapterItem, TaxFormRegisteredItemBinding>(
        { inflater, parent -> TaxFormRegisteredItemBinding.inflate(inflater, parent, false) },
        { data, _, _ -> data is RegisteredItem }
    ) {
        // Created once per view holder and reused on every bind, since it looks up the current
        // item itself.
        val checkedChangeListener = CheckedChangeListener(onCheckedChange, this)
        bind {
            binding.registeredSwitch.text = item.period
            // Detach the listener so restoring the state does not report a change
            binding.registeredSwitch.setOnCheckedChangeListener(null)
            // A null registered value is shown as unchecked.
            binding.registeredSwitch.isChecked = item.registered ?: false
            binding.registeredSwitch.setOnCheckedChangeListener(checkedChangeListener)
        }
    }

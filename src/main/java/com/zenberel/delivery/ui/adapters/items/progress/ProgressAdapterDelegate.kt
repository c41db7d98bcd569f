/*
 * Creates an adapter delegate that inflates a progress row for each ProgressItem in the list. It
 * binds no data, because the row has nothing to show but the indicator.
 */
package com.zenberel.delivery.ui.adapters.items.progress

import android.view.LayoutInflater
import app.ui.binding.ProgressBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import items.ProgressItem
import ru.mibetec.base.ui.adapter.AdapterItem

fun progressAdapterDelegate(): AdapterDelegate<List<AdapterItem>> {
    // Inflating with attachToRoot false leaves attaching the view to the list; the empty block
    // keeps the layout's own defaults.
    return adapterDelegateViewBinding<ProgressItem, AdapterItem, ProgressBinding>(
        viewBinding = { layoutInflater, parent ->
            ProgressBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        },
        on = { item, _, _ -> item is ProgressItem },
        block = { },
        layoutInflater = { LayoutInflater.from(it.context) }
    )
}

/*
 * Supplies a list-adapter delegate for HeaderItem entries of an AdapterItem list, inflating a
 * header row whose text shows the item's title.
 */
package com.zenberel.delivery.ui.profile.gst.form.adapter.header

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.binding.TaxFormHeaderItemBinding
import ru.mibetec.base.ui.adapter.AdapterItem

fun headerAdapterDelegate(): AdapterDelegate<List<AdapterItem>> {
    return adapterDelegateViewBinding<HeaderItem, AdapterItem, TaxFormHeaderItemBinding>(
        viewBinding = { inflater, parent ->
            TaxFormHeaderItemBinding.inflate(inflater, parent, false)
        },
        block = {
            bind {
                // Set on each bind, because a recycled row would otherwise keep the previous
                // item's text.
                binding.headerView.text = item.title
            }
        }
    )
}

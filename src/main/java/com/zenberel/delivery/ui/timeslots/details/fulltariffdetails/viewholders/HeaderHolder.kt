/*
 * Builds an adapter delegate that shows TariffHeaderItem entries from a List<AdapterItem>. It
 * inflates TariffDetailsHeaderItemBinding without attaching it to the parent and puts the item's
 * title into headerView.
 */
package com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.viewholders

import android.view.LayoutInflater
import app.ui.binding.TariffDetailsHeaderItemBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.ui.adapter.AdapterItem
import tariff.details.TariffHeaderItem

fun headerDelegateAdapter(): AdapterDelegate<List<AdapterItem>> {
    // Binding factory, view type check, bind block and layout inflater provider
    return adapterDelegateViewBinding<TariffHeaderItem, AdapterItem, TariffDetailsHeaderItemBinding>(
        { inflater, parent -> TariffDetailsHeaderItemBinding.inflate(inflater, parent, false) },
        { item, _, _ -> item is TariffHeaderItem },
        block = {
            bind {
                // The title is set on every bind, so a recycled holder never keeps the previous
                // header's text.
                binding.headerView.text = item.title
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )
}

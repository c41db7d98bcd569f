package com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.viewholders

import android.view.LayoutInflater
import app.ui.binding.TariffDetailsHeaderItemBinding
import nb.c_2
import ob.b_2
import ru.mibetec.base.ui.adapter.AdapterItem
import tariff.details.TariffHeaderItem

/**
 * Claims only TariffHeaderItem entries and inflates each header row unattached to its parent;
 * binding copies just the title into headerView.
 */
fun headerDelegateAdapter(): c_2<List<AdapterItem>> {
    // Binding factory, view type check, bind block and layout inflater provider
    return b_2<TariffHeaderItem, AdapterItem, TariffDetailsHeaderItemBinding>(
        { inflater, parent -> TariffDetailsHeaderItemBinding.inflate(inflater, parent, false) },
        { item, _, _ -> item is TariffHeaderItem },
        {
            a {
                b().headerView.text = d().title
            }
        },
        { parent -> LayoutInflater.from(parent.context) }
    )
}

package com.zenberel.delivery.ui.contract.details.view_holder

import android.view.LayoutInflater
import app.ui.binding.RouteSeparatorItemBinding
import app.earnings.SpacerItem
import nb.c_2
import ob.b_2
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Matches only SpacerItem entries, and inflates the layout without attaching it to the parent.
 */
fun separatorAdapterDelegate(): c_2<List<AdapterItem>> = b_2<SpacerItem, AdapterItem, RouteSeparatorItemBinding>(
    { inflater, parent -> RouteSeparatorItemBinding.inflate(inflater, parent, false) },
    { item, _, _ -> item is SpacerItem },
    {},
    { parent -> LayoutInflater.from(parent.context) }
)

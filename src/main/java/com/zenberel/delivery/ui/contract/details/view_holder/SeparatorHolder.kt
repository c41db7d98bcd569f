/*
 * Builds an adapter delegate that draws each SpacerItem in an AdapterItem list with the route
 * separator layout and binds no data to it.
 */
package com.zenberel.delivery.ui.contract.details.view_holder

import android.view.LayoutInflater
import app.ui.binding.RouteSeparatorItemBinding
import app.earnings.SpacerItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.ui.adapter.AdapterItem

fun separatorAdapterDelegate(): AdapterDelegate<List<AdapterItem>> = adapterDelegateViewBinding<SpacerItem, AdapterItem, RouteSeparatorItemBinding>(
    { inflater, parent -> RouteSeparatorItemBinding.inflate(inflater, parent, false) },
    { item, _, _ -> item is SpacerItem },
    block = {},
    layoutInflater = { parent -> LayoutInflater.from(parent.context) }
)

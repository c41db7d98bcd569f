package com.zenberel.delivery.ui.timeslots.details.viewholders

import android.view.LayoutInflater
import app.ui.binding.TimeslotDescriptionBinding
import items.DescriptionItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Only DescriptionItem rows match the type check, so this delegate never binds other AdapterItem
 * kinds in the shared list.
 */
fun descriptionAdapterDelegate(): AdapterDelegate<List<AdapterItem>> = adapterDelegateViewBinding<DescriptionItem, AdapterItem, TimeslotDescriptionBinding>(
    // view binding factory
    { inflater, parent ->
        TimeslotDescriptionBinding.inflate(inflater, parent, false)
    },
    // view type check
    { item, _, _ -> item is DescriptionItem },
    // holder setup: binding is the view binding, item the bound item
    block = {
        bind {
            // Text is set as-is, with no styling.
            binding.mainView.text = item.text
        }
    },
    // layout inflater provider
    layoutInflater = { parent -> LayoutInflater.from(parent.context) }
)

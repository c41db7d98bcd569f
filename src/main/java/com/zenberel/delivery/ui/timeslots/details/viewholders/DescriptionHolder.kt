package com.zenberel.delivery.ui.timeslots.details.viewholders

import android.view.LayoutInflater
import app.ui.binding.TimeslotDescriptionBinding
import items.DescriptionItem
import nb.c_2
import ob.b_2
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Only DescriptionItem rows match the type check, so this delegate never binds other AdapterItem
 * kinds in the shared list.
 */
fun descriptionAdapterDelegate(): c_2<List<AdapterItem>> = b_2<DescriptionItem, AdapterItem, TimeslotDescriptionBinding>(
    // view binding factory
    { inflater, parent ->
        TimeslotDescriptionBinding.inflate(inflater, parent, false)
    },
    // view type check
    { item, _, _ -> item is DescriptionItem },
    // holder setup: b() is the binding, d() the bound item
    {
        a {
            // Text is set as-is, with no styling.
            b().mainView.text = d().text
        }
    },
    // layout inflater provider
    { parent -> LayoutInflater.from(parent.context) }
)

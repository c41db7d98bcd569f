package com.zenberel.delivery.ui.timeslots.details.viewholders

import android.view.LayoutInflater
import app.ui.binding.TimeslotSingleLabelBinding
import items.SingleLabelItem
import nb.c_2
import ob.b_2
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Only SingleLabelItem rows match the type check. Unlike the double label, the text is set
 * unstyled.
 */
fun singleLabelAdapterDelegate(): c_2<List<AdapterItem>> = b_2<SingleLabelItem, AdapterItem, TimeslotSingleLabelBinding>(
    // view binding factory
    { inflater, parent ->
        TimeslotSingleLabelBinding.inflate(inflater, parent, false)
    },
    // view type check
    { item, _, _ -> item is SingleLabelItem },
    // holder setup: b() is the binding, d() the bound item
    {
        a {
            b().iconView.setImageResource(d().iconRes)
            b().mainView.text = d().text
        }
    },
    // layout inflater provider
    { parent -> LayoutInflater.from(parent.context) }
)

package com.zenberel.delivery.ui.timeslots.details.viewholders

import android.view.LayoutInflater
import app.ui.binding.TimeslotSingleLabelBinding
import items.SingleLabelItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Only SingleLabelItem rows match the type check. Unlike the double label, the text is set
 * unstyled.
 */
fun singleLabelAdapterDelegate(): AdapterDelegate<List<AdapterItem>> = adapterDelegateViewBinding<SingleLabelItem, AdapterItem, TimeslotSingleLabelBinding>(
    // view binding factory
    { inflater, parent ->
        TimeslotSingleLabelBinding.inflate(inflater, parent, false)
    },
    // view type check
    { item, _, _ -> item is SingleLabelItem },
    // holder setup: binding is the view binding, item the bound item
    block = {
        bind {
            binding.iconView.setImageResource(item.iconRes)
            binding.mainView.text = item.text
        }
    },
    // layout inflater provider
    layoutInflater = { parent -> LayoutInflater.from(parent.context) }
)

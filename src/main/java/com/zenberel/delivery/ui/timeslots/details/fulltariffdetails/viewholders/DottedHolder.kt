/*
 * Builds an adapter delegate that shows SignTextTariffItem entries from a List<AdapterItem>. For
 * each such entry it inflates FullTariffDetailsDottedItemBinding, without attaching it to the
 * parent, and fills the sign and text views on every bind.
 */
package com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.FullTariffDetailsDottedItemBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.enableLinkMovement
import ru.mibetec.base.utils.setTextOrHide
import tariff.details.SignTextTariffItem

/**
 * Each call returns a new delegate. It handles only the items whose check returns true.
 */
fun dottedAdapterDelegate(): AdapterDelegate<List<AdapterItem>> {
    // Binding factory, view type check, bind block and layout inflater provider
    return adapterDelegateViewBinding<SignTextTariffItem, AdapterItem, FullTariffDetailsDottedItemBinding>(
        { inflater: LayoutInflater, parent: ViewGroup ->
            FullTariffDetailsDottedItemBinding.inflate(inflater, parent, false)
        },
        { item, _, _ ->
            item is SignTextTariffItem
        },
        block = {
            bind {
                // This block runs on every bind, including when a recycled holder receives another
                // item, so each field is set again every time.
                binding.sign.text = item.sign
                binding.text.setTextOrHide(item.text)
                binding.text.enableLinkMovement()
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )
}

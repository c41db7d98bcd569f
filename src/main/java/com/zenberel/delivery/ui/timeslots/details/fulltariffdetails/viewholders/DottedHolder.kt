package com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.FullTariffDetailsDottedItemBinding
import nb.c_2
import ob.b_2
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.enableLinkMovement
import ru.mibetec.base.utils.setTextOrHide
import tariff.details.SignTextTariffItem

/**
 * Claims only SignTextTariffItem entries. Each row is inflated with attachToRoot false, so the
 * view comes back unattached and is not added to its parent during inflation.
 */
fun dottedAdapterDelegate(): c_2<List<AdapterItem>> {
    // Binding factory, view type check, bind block and layout inflater provider
    return b_2<SignTextTariffItem, AdapterItem, FullTariffDetailsDottedItemBinding>(
        { inflater: LayoutInflater, parent: ViewGroup ->
            FullTariffDetailsDottedItemBinding.inflate(inflater, parent, false)
        },
        { item, _, _ ->
            item is SignTextTariffItem
        },
        {
            a {
                b().sign.text = d().sign
                b().text.setTextOrHide(d().text)
                b().text.enableLinkMovement()
            }
        },
        { parent -> LayoutInflater.from(parent.context) }
    )
}

/*
 * Binds a titled-label item into a single text view that shows the title and its value in one
 * styled string, with only the title in bold.
 */
package com.zenberel.delivery.ui.timeslots.details.viewholders

import android.text.SpannableStringBuilder
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.utils.applyBoldSpan
import app.ui.binding.TimeslotsDetailsItemLabelTitledBinding
import items.TitledLabelItem
import ru.mibetec.base.ui.adapter.AdapterItem

fun titleLabelAdapterDelegate(): AdapterDelegate<List<AdapterItem>> {
    return adapterDelegateViewBinding<TitledLabelItem, AdapterItem, TimeslotsDetailsItemLabelTitledBinding>(
        { inflater, parent -> TimeslotsDetailsItemLabelTitledBinding.inflate(inflater, parent, false) }
    ) {
        bind {
            // The bold range runs from 0 to the title's length, so for the title "Time" only its
            // four characters are bold.
            binding.label.text = SpannableStringBuilder(item.title)
                .append(": ", item.value)
                .applyBoldSpan(0, item.title.length)
        }
    }
}

/*
 * Builds an adapter delegate that shows each SlotRulesItem in an AdapterItem list as a link view
 * with the item's title, and reports the item's url when the link is clicked.
 */
package com.zenberel.delivery.ui.adapters.items.slotrules

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.binding.SlotRulesItemBinding
import ru.mibetec.base.ui.adapter.AdapterItem

fun slotRulesAdapterDelegate(onRulesClick: (url: String) -> Unit): AdapterDelegate<List<AdapterItem>> {
    return adapterDelegateViewBinding<SlotRulesItem, AdapterItem, SlotRulesItemBinding>(
        {
            inflater: LayoutInflater, parent: ViewGroup -> SlotRulesItemBinding.inflate(inflater, parent, false)
        },

        { item, _, _ ->
            item is SlotRulesItem
        }
    ) {
        // The listener is set once per view holder, not in bind, because RulesClickListener reads
        // the current item only when clicked.
        binding.rulesLinkView.setOnClickListener(RulesClickListener(onRulesClick, this))
        bind {
            binding.rulesLinkView.text = item.title
        }
    }
}

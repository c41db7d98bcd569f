package com.zenberel.delivery.ui.adapters.items.message

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.DslViewBindingListAdapterDelegate
import app.ui.binding.MessageBinding
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Same shape as the contract confirmation delegate, but claims only MessageItem and writes to
 * textView instead of messageView.
 */
fun messageAdapterDelegate(): AdapterDelegate<List<AdapterItem>> =
    DslViewBindingListAdapterDelegate<MessageItem, AdapterItem, MessageBinding>(
        // binding factory
        { inflater, parent ->
            MessageBinding.inflate(inflater, parent, false)
        },
        // view type check
        { item, _, _ ->
            item is MessageItem
        },
        // view holder setup: bind the item's message to the view
        {
            a {
                // The message stays a CharSequence here, so any spans it carries are kept.
                b().textView.text = d().message
            }
        },
        // layout inflater for the parent
        { parent ->
            LayoutInflater.from(parent.context)
        }
    )

package com.zenberel.delivery.ui.adapters.items.message

import android.view.LayoutInflater
import nb.c_2
import ob.b_2
import app.ui.binding.MessageBinding
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Same shape as the contract confirmation delegate, but claims only MessageItem and writes to
 * textView instead of messageView.
 */
fun messageAdapterDelegate(): c_2<List<AdapterItem>> =
    b_2<MessageItem, AdapterItem, MessageBinding>(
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

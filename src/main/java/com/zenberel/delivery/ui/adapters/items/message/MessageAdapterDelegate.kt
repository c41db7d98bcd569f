package com.zenberel.delivery.ui.adapters.items.message

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.binding.MessageBinding
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Same shape as the contract confirmation delegate, but claims only MessageItem and writes to
 * textView instead of messageView.
 */
fun messageAdapterDelegate(): AdapterDelegate<List<AdapterItem>> =
    adapterDelegateViewBinding<MessageItem, AdapterItem, MessageBinding>(
        // binding factory
        viewBinding = { inflater, parent ->
            MessageBinding.inflate(inflater, parent, false)
        },
        // view type check
        on = { item, _, _ ->
            item is MessageItem
        },
        // view holder setup: bind the item's message to the view
        block = {
            bind {
                // The message stays a CharSequence here, so any spans it carries are kept.
                binding.textView.text = item.message
            }
        },
        // layout inflater for the parent
        layoutInflater = { parent ->
            LayoutInflater.from(parent.context)
        }
    )

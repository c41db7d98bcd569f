/*
 * Creates an adapter delegate for RetryItem rows that shows the item's message and calls the
 * supplied callback when the retry button is tapped.
 */
package com.zenberel.delivery.ui.adapters.items.retry

import android.view.LayoutInflater
import app.ui.binding.RetryViewHolderBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.ui.adapter.AdapterItem

fun retryAdapterDelegate(onRetryPressed: () -> Unit): AdapterDelegate<List<AdapterItem>> {
    // The click listener is set once per view holder in block, not in bind, so every reused row
    // calls the same onRetryPressed whichever item it shows.
    return adapterDelegateViewBinding<RetryItem, AdapterItem, RetryViewHolderBinding>(
        viewBinding = { layoutInflater, parent ->
            RetryViewHolderBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        },
        on = { item, _, _ -> item is RetryItem },
        block = {
            binding.retryButton.setOnClickListener(
                RetryClickListener(onRetryPressed)
            )

            bind {
                // bind runs each time the holder gets an item, so the message is replaced on every
                // reuse.
                binding.messageView.text = item.text
            }
        },
        layoutInflater = { LayoutInflater.from(it.context) }
    )
}

/*
 * Builds the adapter delegate for the pending actions row. It inflates the row binding, selects
 * items through PendingItemMatcher and gets its inflater from PendingInflaterProvider. The block
 * runs once per created holder and sets the row click listener there. The bind lambda runs again
 * for each item and copies its title, subtitle and retry flag into the views.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.PendingActionsViewHolderBinding
import com.zenberel.delivery.ui.orders.OrderScreenCallbacks
import app.order.diff.PendingActionsItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.setVisibleOrGone

/**
 * Each call builds a new delegate. The matcher and inflater provider objects are shared between
 * all of them.
 */
fun pendingActionsAdapterDelegate(): AdapterDelegate<List<AdapterItem>> {
    // Arguments are binding factory, matcher, bind block and inflater provider. The click handler
    // casts holder.context to OrderScreenCallbacks and throws ClassCastException for any other type.
    return adapterDelegateViewBinding<PendingActionsItem, AdapterItem, PendingActionsViewHolderBinding>(
        viewBinding = { inflater: LayoutInflater, parent: ViewGroup ->
            PendingActionsViewHolderBinding.inflate(
                inflater,
                parent,
                false
            )
        },
        on = PendingItemMatcher,
        block = {
        val holder = this
            holder.binding.root.setOnClickListener { (holder.context as OrderScreenCallbacks).ensureOrderAssigned() }
            holder.bind {
                // Title and subtitle are reassigned on every bind, so a recycled row never shows
                // the previous item's text.
                with(holder.binding) {
                    titleTextView.text = holder.item.title
                    subtitleTextView.text = holder.item.subtitle
                    retryView.setVisibleOrGone(holder.item.isShowRetry)
                }
            }
        },
        layoutInflater = PendingInflaterProvider
    )
}

/*
 * Builds the adapter delegate for the paging footer row: it inflates the view binding, claims only
 * PagingViewItem entries, and sends a tap anywhere on the row to the supplied callback.
 */
package com.zenberel.delivery.ui.orders.list.paging

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.binding.PagingViewHolderBinding
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.setVisibleOrGone

fun createPagingAdapterDelegate(
    onLoadNextPageClicked: () -> Unit
): AdapterDelegate<List<AdapterItem>> = adapterDelegateViewBinding<PagingViewItem, AdapterItem, PagingViewHolderBinding>(
    { inflater: LayoutInflater, parent: ViewGroup -> PagingViewHolderBinding.inflate(inflater, parent, false) },
    { item: AdapterItem, items: List<AdapterItem>, position: Int -> item is PagingViewItem }
) {
    // The listener is set once when the holder is created, so it does not depend on which item is
    // bound later.
    binding.root.setOnClickListener { onLoadNextPageClicked() }
    bind {
        // Only LoadingState sets showProgress, so error and info rows hide the progress bar.
        binding.progressBar.setVisibleOrGone(item.state.showProgress)
        binding.messageView.text = item.state.message
    }
}

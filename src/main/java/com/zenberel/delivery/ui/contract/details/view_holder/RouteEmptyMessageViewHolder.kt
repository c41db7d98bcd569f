/*
 * Builds an adapter delegate that renders an EmptyStateItem as a message with an optional title
 * and subtitle and a description that is always set.
 */
package com.zenberel.delivery.ui.contract.details.view_holder

import android.view.View
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.binding.RouteEmptyMessageViewHolderBinding
import app.earnings.EmptyStateItem
import ru.mibetec.base.ui.adapter.AdapterItem

fun routeEmptyMessageAdapterDelegate(): AdapterDelegate<List<AdapterItem>> = adapterDelegateViewBinding<EmptyStateItem, AdapterItem, RouteEmptyMessageViewHolderBinding>(
    viewBinding = { inflater, parent ->
        RouteEmptyMessageViewHolderBinding.inflate(inflater, parent, false)
    },
    on = { item, _, _ ->
        item is EmptyStateItem
    }
) {
    bind {
        // Null, empty or whitespace-only titles collapse the view. Visibility is set again in the
        // other branch because a recycled holder may still be GONE from an earlier item.
        if (item.title.isNullOrBlank()) {
            binding.titleTextView.visibility = View.GONE
        } else {
            binding.titleTextView.visibility = View.VISIBLE
            binding.titleTextView.text = item.title
        }

        // The subtitle follows the same rule, so a value of "  " hides it.
        if (item.subtitle.isNullOrBlank()) {
            binding.subtitleTextView.visibility = View.GONE
        } else {
            binding.subtitleTextView.visibility = View.VISIBLE
            binding.subtitleTextView.text = item.subtitle
        }

        // The description gets no visibility handling and is assigned as it is.
        binding.descriptionTextView.text = item.description
    }
}

package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.PendingActionsViewHolderBinding
import com.zenberel.delivery.ui.orders.OrderScreenCallbacks
import app.order.diff.PendingActionsItem
import nb.c_2
import ob.b_2
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.setVisibleOrGone

fun pendingActionsAdapterDelegate(): c_2<List<AdapterItem>> {
    // Arguments are binding factory, matcher, bind block and inflater provider. The click handler
    // casts holder.c() to OrderScreenCallbacks and throws ClassCastException for any other type.
    return b_2(
        { inflater: LayoutInflater, parent: ViewGroup ->
            PendingActionsViewHolderBinding.inflate(
                inflater,
                parent,
                false
            )
        },
        PendingItemMatcher,
        { holder: ob.a_2<PendingActionsItem, PendingActionsViewHolderBinding> ->
            holder.b().root.setOnClickListener { (holder.c() as OrderScreenCallbacks).ensureOrderAssigned() }
            holder.a {
                with(holder.b()) {
                    titleTextView.text = holder.d().title
                    subtitleTextView.text = holder.d().subtitle
                    retryView.setVisibleOrGone(holder.d().isShowRetry)
                }
            }
        },
        PendingInflaterProvider
    )
}

/*
 * Builds an adapter delegate that inflates the deny-reason layout and, on each bind, passes the
 * DenyReasonItem's text to denyReasonView through setLinkableText.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import app.order.diff.DenyReasonItem
import app.ui.binding.RouteInformationDenyReasonBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.ui.adapter.AdapterItem

fun denyReasonAdapterDelegate(): AdapterDelegate<List<AdapterItem>> {
    return adapterDelegateViewBinding<DenyReasonItem, AdapterItem, RouteInformationDenyReasonBinding>(
        { inflater, parent ->
            RouteInformationDenyReasonBinding.inflate(inflater, parent, false)
        }
    ) {
        bind {
            binding.denyReasonView.setLinkableText(item.text)
        }
    }
}

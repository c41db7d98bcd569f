/*
 * Adds a list row that opens the whole order route on a map. Only EmptyItem entries are claimed.
 * The label and click listener are set once when the holder is created, since the item carries no
 * data to bind. A click hands off to the host activity's showOrderOnMap.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.ui.orders.BaseOrderActivity
import com.zenberel.utils.ClickContextGuard
import app.ui.binding.ShowRouteBinding
import ru.mibetec.base.ui.adapter.AdapterItem
import app.order.diff.EmptyItem
import vn.mibetec.R

fun showRouteAdapterDelegate(): AdapterDelegate<List<AdapterItem>> =
    adapterDelegateViewBinding<EmptyItem, AdapterItem, ShowRouteBinding>(
        viewBinding = { inflater, parent -> ShowRouteBinding.inflate(inflater, parent, false) },
        on = { item, _, _ ->
            item is EmptyItem
        },
        block = {
            binding.contactView.setContactInfo(context.getString(R.string.map_show_full_route))

            binding.contactView.setOnClickListener {
                // The lambda casts the context to BaseOrderActivity, and that same class is passed
                // to the guard together with the context.
                ClickContextGuard.executeOnClick(context, BaseOrderActivity::class.java) {
                    (context as BaseOrderActivity).showOrderOnMap()
                }
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )

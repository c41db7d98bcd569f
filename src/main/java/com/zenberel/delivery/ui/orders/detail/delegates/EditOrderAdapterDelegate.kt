/*
 * Builds a RecyclerView adapter delegate that renders TitleViewItem rows with the edit-order
 * binding, showing each item's title in the contact view. The click listener is attached once per
 * view holder and does not read the item, while bind refreshes only the title each time a row is
 * reused.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.LayoutInflater
import com.zenberel.delivery.ui.orders.BaseOrderActivity
import com.zenberel.utils.ClickContextGuard
import app.order.diff.TitleViewItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.binding.EditOrderViewHolderBinding
import ru.mibetec.base.ui.adapter.AdapterItem

fun editOrderAdapterDelegate(): AdapterDelegate<List<AdapterItem>> {
    return adapterDelegateViewBinding<TitleViewItem, AdapterItem, EditOrderViewHolderBinding>(
        viewBinding = { inflater, parent ->
            EditOrderViewHolderBinding.inflate(inflater, parent, false)
        },
        on = { item, _, _ ->
            item is TitleViewItem
        },
        block = {
            binding.contactView.setOnClickListener(object : android.view.View.OnClickListener {
                // The runnable casts the context to BaseOrderActivity, so clicks reach
                // onEditOrderClicked only when the list is hosted by that activity or a subclass.
                override fun onClick(view: android.view.View) {
                    ClickContextGuard.executeOnClick(context, BaseOrderActivity::class.java, object : java.lang.Runnable {
                        override fun run() {
                            (context as BaseOrderActivity).onEditOrderClicked()
                        }
                    })
                }
            })

            bind {
                binding.contactView.setContactInfo(item.title)
            }
        },
        layoutInflater = { parent ->
            LayoutInflater.from(parent.context)
        }
    )
}

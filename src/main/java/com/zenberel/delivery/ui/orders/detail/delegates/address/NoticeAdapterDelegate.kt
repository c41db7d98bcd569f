/*
 * Builds the delegate that shows a StatusItem in the address list, inflating a notice view binding
 * and filling it from the item.
 */
package com.zenberel.delivery.ui.orders.detail.delegates.address

import app.ui.binding.OrderAddressNoticeBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.setHtmlTextOrHide
import ui.items.StatusItem

/**
 * Адаптер-делегат для примечаний.
 */
fun noticeAdapterDelegate() = adapterDelegateViewBinding<StatusItem, AdapterItem, OrderAddressNoticeBinding>({ inflater, parent ->
    OrderAddressNoticeBinding.inflate(inflater, parent, false)
}) {
    // This block runs on every bind, so each view is set again from the current item, even on a
    // recycled view.
    bind {
        binding.mainView.setTextColor(item.textColor)
        binding.mainView.setHtmlTextOrHide(item.mainText)
        // The hint goes through the same helper as the main text, separately from it.
        binding.hintView.setHtmlTextOrHide(item.hintText)
    }
}

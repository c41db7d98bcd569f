package com.zenberel.delivery.ui.orders.detail.delegates.address

import app.ui.binding.OrderAddressNoticeBinding
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.setHtmlTextOrHide
import ui.items.StatusItem

/**
 * Адаптер-делегат для примечаний.
 */
fun noticeAdapterDelegate() = newAdapterDelegate<StatusItem, AdapterItem, OrderAddressNoticeBinding>({ inflater, parent ->
    OrderAddressNoticeBinding.inflate(inflater, parent, false)
}) {
    // The colour is set on every bind because a recycled view keeps the colour of its previous
    // item.
    bind {
        binding.mainTextView.setTextColor(item.textColor)
        binding.mainTextView.setHtmlTextOrHide(item.mainText)
        binding.hintTextView.setHtmlTextOrHide(item.hintText)
    }
}

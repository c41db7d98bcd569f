package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.OrderPriceViewHolderBinding

class OrderPriceBindingFactory : (LayoutInflater, ViewGroup) -> h2.a_2 {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): h2.a_2 {
        // attachToParent is false, so the inflated root is not added to parent here; parent only
        // supplies layout params.
        return OrderPriceViewHolderBinding.inflate(inflater, parent, false)
    }
}

/*
 * Inflates the order price row binding with the parent's layout params but does not attach it, and
 * returns it as a plain ViewBinding.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.binding.OrderPriceViewHolderBinding

class OrderPriceBindingFactory : (LayoutInflater, ViewGroup) -> ViewBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        return OrderPriceViewHolderBinding.inflate(inflater, parent, false)
    }
}

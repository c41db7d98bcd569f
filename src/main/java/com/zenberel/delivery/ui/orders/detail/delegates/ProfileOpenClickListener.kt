/*
 * Click listener for the save-credentials button. It passes the holder's context, read at click
 * time, and the delegate's fixed country to a static starter on ProfileActivity.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.View
import app.ui.binding.OrderCodBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.zenberel.delivery.ui.profile.ProfileActivity
import app.order.diff.PaymentViewItem
import ru.mibetec.base.model.country.Country

internal class ProfileOpenClickListener(
    private val holder: AdapterDelegateViewBindingViewHolder<PaymentViewItem, OrderCodBinding>,
    private val country: Country
) : View.OnClickListener {
    override fun onClick(view: View?) {
        ProfileActivity.startSberbankSettings(holder.context, country)
    }
}

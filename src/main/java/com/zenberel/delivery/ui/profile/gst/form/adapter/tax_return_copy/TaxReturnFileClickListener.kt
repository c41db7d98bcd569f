package com.zenberel.delivery.ui.profile.gst.form.adapter.tax_return_copy

import android.view.View
import app.ui.binding.TaxReturnFileItemBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class TaxReturnFileClickListener(
    private val onClick: (TaxReturnFileItem) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<TaxReturnFileItem, TaxReturnFileItemBinding>
) : View.OnClickListener {
    /**
     * Calls holder.item at click time, so nothing is captured when the listener is created.
     */
    override fun onClick(v: View?) {
        onClick.invoke(holder.item)
    }
}

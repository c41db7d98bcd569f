package com.zenberel.delivery.ui.profile.gst.form.adapter.tax_return_copy

import android.view.View
import app.ui.binding.TaxReturnFileItemBinding
import ob.a_2

internal class TaxReturnFileClickListener(
    private val onClick: (TaxReturnFileItem) -> Unit,
    private val holder: a_2<TaxReturnFileItem, TaxReturnFileItemBinding>
) : View.OnClickListener {
    /**
     * Calls holder.d() at click time, so nothing is captured when the listener is created.
     */
    override fun onClick(v: View?) {
        onClick.invoke(holder.d())
    }
}

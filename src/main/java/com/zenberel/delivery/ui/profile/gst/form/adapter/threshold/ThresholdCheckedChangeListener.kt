package com.zenberel.delivery.ui.profile.gst.form.adapter.threshold

import android.widget.CompoundButton
import app.ui.binding.TaxThresholdItemBinding
import ob.a_2

internal class ThresholdCheckedChangeListener(
    private val onCheckedChange: (ThresholdItem, Boolean) -> Unit,
    private val holder: a_2<ThresholdItem, TaxThresholdItemBinding>
) : CompoundButton.OnCheckedChangeListener {
    /**
     * Only fires while attached; binding detaches it before setting isChecked, so restored state
     * never calls onCheckedChange.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        onCheckedChange.invoke(holder.d(), isChecked)
    }
}

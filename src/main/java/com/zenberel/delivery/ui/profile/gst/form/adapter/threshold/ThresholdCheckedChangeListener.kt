/*
 * Forwards switch toggles on a threshold row to onCheckedChange, passing the holder's current
 * item.
 */
package com.zenberel.delivery.ui.profile.gst.form.adapter.threshold

import android.widget.CompoundButton
import app.ui.binding.TaxThresholdItemBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class ThresholdCheckedChangeListener(
    private val onCheckedChange: (ThresholdItem, Boolean) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<ThresholdItem, TaxThresholdItemBinding>
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // holder.item is read when the toggle happens, so a reused holder reports the item it
        // shows now.
        onCheckedChange.invoke(holder.item, isChecked)
    }
}

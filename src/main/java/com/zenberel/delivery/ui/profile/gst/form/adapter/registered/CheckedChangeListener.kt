/*
 * Forwards a switch's checked change to a callback, paired with the item its view holder is bound
 * to when the change happens.
 */
package com.zenberel.delivery.ui.profile.gst.form.adapter.registered

import android.widget.CompoundButton
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.binding.TaxFormRegisteredItemBinding

internal class CheckedChangeListener(
    private val onCheckedChange: (RegisteredItem, Boolean) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<RegisteredItem, TaxFormRegisteredItemBinding>
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Reading holder.item at event time keeps one listener valid across rebinds.
        onCheckedChange.invoke(holder.item, isChecked)
    }
}

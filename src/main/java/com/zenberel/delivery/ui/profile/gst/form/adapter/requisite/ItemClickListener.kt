/*
 * Passes a row click to a callback with the item the view holder is bound to at click time, so one
 * listener survives rebinds.
 */
package com.zenberel.delivery.ui.profile.gst.form.adapter.requisite

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.binding.TaxFormRequisitePhotoItemBinding

internal class ItemClickListener(
    private val onClick: (FileRequisiteItem) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<FileRequisiteItem, TaxFormRequisitePhotoItemBinding>
) : View.OnClickListener {
    override fun onClick(view: View) {
        onClick.invoke(holder.item)
    }
}

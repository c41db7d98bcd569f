/*
 * Builds the list delegate that draws each TaxReturnFileItem as a row with its title and an
 * upload-state icon, and reports row taps through onClick. Only TaxReturnFileItem entries of the
 * List<AdapterItem> match; the click listener is attached once when the holder is created, while
 * bind refreshes the text and icon whenever the holder shows an item.
 */
package com.zenberel.delivery.ui.profile.gst.form.adapter.tax_return_copy

import android.view.LayoutInflater
import app.ui.binding.TaxReturnFileItemBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

fun taxReturnFileAdapterDelegate(
    onClick: (TaxReturnFileItem) -> Unit
): AdapterDelegate<List<AdapterItem>> = adapterDelegateViewBinding(
    { layoutInflater, parent -> TaxReturnFileItemBinding.inflate(layoutInflater, parent, false) },
    { item, _, _ -> item is TaxReturnFileItem },
    block = fun AdapterDelegateViewBindingViewHolder<TaxReturnFileItem, TaxReturnFileItemBinding>.() {
        // Set once per holder, outside the bind block; the listener calls holder.item on each click
        // rather than keeping a value.
        binding.root.setOnClickListener(TaxReturnFileClickListener(onClick, this))
        bind {
            binding.title.setText(item.title)
            // An uploaded item shows the check icon, and one not yet uploaded shows the camera
            // icon.
            val iconId = if (item.isUploaded) R.drawable.ic_check else R.drawable.ic_camera_outlined
            binding.icon.setImageResource(iconId)
        }
    },
    layoutInflater = { parent -> LayoutInflater.from(parent.context) }
)

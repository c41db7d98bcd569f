package com.zenberel.delivery.ui.profile.gst.form.adapter.tax_return_copy

import android.view.LayoutInflater
import app.ui.binding.TaxReturnFileItemBinding
import nb.c_2
import ob.a_2
import ob.b_2
import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

fun taxReturnFileAdapterDelegate(
    onClick: (TaxReturnFileItem) -> Unit
): c_2<List<AdapterItem>> = b_2(
    { layoutInflater, parent -> TaxReturnFileItemBinding.inflate(layoutInflater, parent, false) },
    { item, _, _ -> item is TaxReturnFileItem },
    fun a_2<TaxReturnFileItem, TaxReturnFileItemBinding>.() {
        // Set once per holder, outside the bind block; the listener calls holder.d() on each click
        // rather than keeping a value.
        b().root.setOnClickListener(TaxReturnFileClickListener(onClick, this))
        a {
            b().title.setText(d().title)
            // An uploaded file shows a check mark; otherwise the camera icon invites an upload.
            val iconId = if (d().isUploaded) R.drawable.ic_check else R.drawable.ic_camera_outlined
            b().icon.setImageResource(iconId)
        }
    },
    { parent -> LayoutInflater.from(parent.context) }
)

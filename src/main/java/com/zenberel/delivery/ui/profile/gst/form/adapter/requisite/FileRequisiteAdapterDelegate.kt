/*
 * Builds the list delegate for FileRequisiteItem rows: each row shows its text and an icon picked
 * by upload status, with a progress bar only while uploading. Row clicks reach the callback with
 * the currently bound item.
 */
package com.zenberel.delivery.ui.profile.gst.form.adapter.requisite

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.binding.TaxFormRequisitePhotoItemBinding
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.setVisibleOrInvisible
import vn.mibetec.R

internal fun fileRequisiteAdapterDelegate(
    onClick: (FileRequisiteItem) -> Unit
): AdapterDelegate<List<AdapterItem>> =
    adapterDelegateViewBinding<FileRequisiteItem, AdapterItem, TaxFormRequisitePhotoItemBinding>(
        { inflater, parent -> TaxFormRequisitePhotoItemBinding.inflate(inflater, parent, false) },
        { data, _, _ -> data is FileRequisiteItem }
    ) {
        // Set once when the holder is created, not on each bind.
        binding.root.setOnClickListener(ItemClickListener(onClick, this))
        bind {
            binding.periodView.text = item.text
            // As an expression this when must cover every status, so a new status fails to compile
            // until it gets an icon.
            val iconRes = when (item.status) {
                FileRequisiteItem.Status.Empty -> R.drawable.ic_camera_outlined
                FileRequisiteItem.Status.Loaded -> R.drawable.ic_check
                FileRequisiteItem.Status.Failed -> R.drawable.ic_clear
                FileRequisiteItem.Status.Uploading -> 0 // no icon, the progress is shown instead
            }
            binding.iconView.setImageResource(iconRes)
            binding.progressBar.setVisibleOrInvisible(item.status is FileRequisiteItem.Status.Uploading)
        }
    }

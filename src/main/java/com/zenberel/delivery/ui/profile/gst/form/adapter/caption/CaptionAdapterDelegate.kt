/*
 * Supplies a list-adapter delegate that handles only CaptionItem entries of an AdapterItem list,
 * inflating a caption row and showing the item's title.
 */
package com.zenberel.delivery.ui.profile.gst.form.adapter.caption

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.binding.GoodsAndServicesTaxFormItemCaptionBinding
import ru.mibetec.base.ui.adapter.AdapterItem

fun captionAdapterDelegate(): AdapterDelegate<List<AdapterItem>> {
    return adapterDelegateViewBinding<CaptionItem, AdapterItem, GoodsAndServicesTaxFormItemCaptionBinding>(
        viewBinding = { inflater, parent ->
            GoodsAndServicesTaxFormItemCaptionBinding.inflate(inflater, parent, false)
        },
        block = {
            bind {
                // Runs on every bind, so a recycled row always gets the current item's title.
                binding.caption.text = item.title
            }
        }
    )
}

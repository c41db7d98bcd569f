/*
 * Builds the RecyclerView adapter delegate for TagInfoItem rows. It claims only items that are
 * TagInfoItem and inflates the row binding without attaching it to the parent. It then fills the
 * title, tints the title background and sets the description from the item.
 */
package com.zenberel.delivery.ui.timeslots.taginfo

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import app.ui.binding.TimeslotsTagInfoItemBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.ui.adapter.AdapterItem

fun tagInfoAdapterDelegate(): AdapterDelegate<List<AdapterItem>> {
    return adapterDelegateViewBinding<TagInfoItem, AdapterItem, TimeslotsTagInfoItemBinding>(
            { layoutInflater, parent ->
                TimeslotsTagInfoItemBinding.inflate(layoutInflater, parent, false)
            },
            { item, _, _ ->
                item is TagInfoItem
            },
            block = {
                bind {
                    binding.title.text = item.name
                    // Color.parseColor throws IllegalArgumentException when item.color is not a
                    // colour string it recognises, so binding fails for such a tag.
                    binding.title.backgroundTintList = ColorStateList.valueOf(Color.parseColor(item.color))
                    binding.description.text = item.description
                }
            },
            layoutInflater = { parent ->
                LayoutInflater.from(parent.context)
            }
    )
}

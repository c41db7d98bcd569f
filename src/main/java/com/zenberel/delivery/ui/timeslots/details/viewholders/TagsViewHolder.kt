/*
 * Binds a tags item into a row that shows its title and one rounded text chip per tag, with each
 * chip built in code. On every bind the tag container is emptied and refilled from the item's tag
 * list, so the row shows only the current item's tags. The chip background is a shared rounded
 * shape that each chip tints with its tag's own color.
 */
package com.zenberel.delivery.ui.timeslots.details.viewholders

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.binding.TimeslotsDetailsItemTagsBinding
import items.TagsItem
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.getDrawableCompat
import ru.mibetec.base.utils.setTextAppearanceCompat
import vn.mibetec.R

fun tagsAdapterDelegate(): AdapterDelegate<List<AdapterItem>> {
    return adapterDelegateViewBinding<TagsItem, AdapterItem, TimeslotsDetailsItemTagsBinding>(
        { inflater, parent -> TimeslotsDetailsItemTagsBinding.inflate(inflater, parent, false) }
    ) {
        bind {
            binding.title.text = item.title
            // Holders are recycled, so chips from an earlier item are removed here; without this,
            // tags would pile up across binds.
            binding.tags.removeAllViews()
            item.tags.forEach { tagItem ->
                val tagView = AppCompatTextView(context).apply {
                    background = context.getDrawableCompat(R.drawable.shape_rect_rounded_8dp)
                    // Color.parseColor throws IllegalArgumentException if the tag's color string
                    // cannot be parsed, and that failure would stop the bind.
                    backgroundTintList = ColorStateList.valueOf(Color.parseColor(tagItem.color))
                    isSingleLine = true
                    // Sizes are given in dp and turned into pixels, so at a density of 2.0 this is
                    // 48 px.
                    minHeight = dpToPxInt(24)
                    text = tagItem.name
                    setTextAppearanceCompat(R.style.Text_Body2_Medium)
                    val horizontalPadding = dpToPxInt(8)
                    val verticalPadding = dpToPxInt(4)
                    setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                }
                // Both sizes wrap content, so each chip is only as wide as its text plus its
                // padding.
                binding.tags.addView(
                    tagView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            }
        }
    }
}

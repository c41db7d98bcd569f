package com.zenberel.delivery.ui.timeslots.taginfo

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import app.ui.binding.TimeslotsTagInfoItemBinding
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Delegate for the timeslot tag list; items that are not TagInfoItem are left to other delegates.
 */
fun tagInfoAdapterDelegate(): nb.c_2<List<AdapterItem>> {
    return ob.b_2<TagInfoItem, AdapterItem, TimeslotsTagInfoItemBinding>(
            { layoutInflater, parent ->
                TimeslotsTagInfoItemBinding.inflate(layoutInflater, parent, false)
            },
            { item, _, _ ->
                item is TagInfoItem
            },
            {
                a {
                    b().title.text = d().name
                    // Color.parseColor throws IllegalArgumentException on a colour string it
                    // cannot parse, so every tag colour must be in a format it accepts.
                    b().title.backgroundTintList = ColorStateList.valueOf(Color.parseColor(d().color))
                    b().description.text = d().description
                }
            },
            { parent ->
                LayoutInflater.from(parent.context)
            }
    )
}

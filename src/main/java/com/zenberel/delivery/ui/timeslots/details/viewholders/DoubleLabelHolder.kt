/*
 * Builds a RecyclerView adapter delegate that shows a DoubleLabelItem as an icon beside one line
 * of text: the title in bold, a space, then the subtitle in the secondary text color. Each bind
 * call rebuilds that text from the current item, so a recycled view does not keep spans from an
 * earlier item.
 */
package com.zenberel.delivery.ui.timeslots.details.viewholders

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import app.ui.binding.TimeslotDoubleLabelBinding
import items.DoubleLabelItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.getColorCompat
import vn.mibetec.R

fun doubleLabelAdapterDelegate(): AdapterDelegate<List<AdapterItem>> = adapterDelegateViewBinding<DoubleLabelItem, AdapterItem, TimeslotDoubleLabelBinding>(
    // view binding factory
    { inflater, parent ->
        TimeslotDoubleLabelBinding.inflate(inflater, parent, false)
    },
    // view type check
    { item, _, _ -> item is DoubleLabelItem },
    // holder setup: binding is the view binding, context the context, item the bound item
    block = {
        bind {
            binding.iconView.setImageResource(item.iconRes)
            // The mutable builder is copied into an immutable SpannedString before it is set on
            // the text view.
            binding.mainView.text = SpannableStringBuilder().apply {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold style from spreading onto the space and
                // subtitle added after the title.
                append(item.title, StyleSpan(Typeface.BOLD), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                append(" ")
                append(
                    item.subtitle,
                    ForegroundColorSpan(context.getColorCompat(R.color.text_secondary)),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }.let { spannableText ->
                SpannedString(spannableText)
            }
        }
    },
    // layout inflater provider
    layoutInflater = { parent -> LayoutInflater.from(parent.context) }
)

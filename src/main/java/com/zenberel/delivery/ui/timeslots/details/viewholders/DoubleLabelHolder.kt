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
import nb.c_2
import ob.b_2
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.getColorCompat
import vn.mibetec.R

fun doubleLabelAdapterDelegate(): c_2<List<AdapterItem>> = b_2<DoubleLabelItem, AdapterItem, TimeslotDoubleLabelBinding>(
    // view binding factory
    { inflater, parent ->
        TimeslotDoubleLabelBinding.inflate(inflater, parent, false)
    },
    // view type check
    { item, _, _ -> item is DoubleLabelItem },
    // holder setup: b() is the binding, c() the context, d() the bound item
    {
        a {
            b().iconView.setImageResource(d().iconRes)
            // Builds "title subtitle" with a bold title and a secondary-coloured subtitle. For
            // example, "Mon" and "10:00" give "Mon 10:00" with only "Mon" bold.
            b().mainView.text = SpannableStringBuilder().apply {
                // EXCLUSIVE_EXCLUSIVE keeps the bold from spreading to text appended after the
                // title, so the separating space stays plain.
                append(d().title, StyleSpan(Typeface.BOLD), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                append(" ")
                append(
                    d().subtitle,
                    ForegroundColorSpan(c().getColorCompat(R.color.text_secondary)),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }.let { spannableText ->
                SpannedString(spannableText)
            }
        }
    },
    // layout inflater provider
    { parent -> LayoutInflater.from(parent.context) }
)

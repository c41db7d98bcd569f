/*
 * Builds the list delegate for timeslot rows: it claims only TimeslotListItem entries, inflates a
 * row binding, attaches one click listener per holder, and on every bind refills status, interval,
 * cost, transport icon, address and colour tags, setting each optional part visible or gone both
 * ways because rows are recycled.
 */
package com.zenberel.delivery.ui.timeslots.list.viewholders

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.model.timeslots.getTransportTypeIcon
import app.ui.binding.TimeslotSlotItemBinding
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.getColorCompat
import ru.mibetec.base.utils.getDrawableCompat
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.base.utils.setVisibleOrGone
import timeslotitems.TimeslotListItem
import vn.mibetec.R

/**
 * The click listener is attached once per holder in block, not in bind, and stays correct across
 * rebinding because it reads holder.item only when clicked.
 */
fun timeSlotAdapterDelegate(
    onTimeslotPressed: (item: TimeslotListItem) -> Unit
): AdapterDelegate<List<AdapterItem>> = adapterDelegateViewBinding<TimeslotListItem, AdapterItem, TimeslotSlotItemBinding>(
    viewBinding = { inflater, parent ->
        TimeslotSlotItemBinding.inflate(inflater, parent, false)
    },
    on = { item, _, _ ->
        item is TimeslotListItem
    },
    block = {
        binding.root.setOnClickListener(TimeslotClickListener(onTimeslotPressed, this))
        bind {
            binding.bindTimeslotState(item.status, context)

            binding.intervalTextView.text = item.time
            binding.costTextView.text = item.payment
            // Cost is hidden when payment is null, empty or only whitespace.
            binding.costTextView.setVisibleOrGone(!item.payment.isNullOrBlank())

            val transportTypeIconRes = item.transport.getTransportTypeIcon()
            binding.transportTypeView.setImageResource(transportTypeIconRes)
            // A zero resource id means there is no icon for this transport, so the view is hidden
            // instead of keeping a previous row's image.
            binding.transportTypeView.setVisibleOrGone(transportTypeIconRes != 0)

            binding.geoKeyPointNameView.setHtmlTextOrHide(item.address)

            // Теги
            binding.tags.setVisibleOrGone(item.tags.isNotEmpty())
            // Cleared on every bind so tags from a previously bound item don't pile up in the
            // recycled row.
            binding.tags.removeAllViews()
            // Each tag becomes a 16dp square swatch, because this one value is passed to addView
            // as both width and height.
            val tagPadding = dpToPxInt(16)
            item.tags.forEach { tag ->
                val view = View(context).apply {
                    background = context.getDrawableCompat(R.drawable.shape_rect_rounded_8dp)
                    // Color.parseColor throws IllegalArgumentException when tag.color is not a
                    // colour string it accepts.
                    backgroundTintList = ColorStateList.valueOf(Color.parseColor(tag.color))
                }
                binding.tags.addView(view, tagPadding, tagPadding)
            }
        }
    },
    layoutInflater = { parent -> LayoutInflater.from(parent.context) }
)

/**
 * Hidden collapses the whole status container, so Badge must set it visible again when a row that
 * last showed Hidden is reused.
 */
private fun TimeslotSlotItemBinding.bindTimeslotState(state: TimeslotListItem.Status, context: Context) {
    when (state) {
        is TimeslotListItem.Status.Badge -> {
            statusIconView.setImageResource(state.icon)
            statusTextView.text = state.text
            val color = context.getColorCompat(state.color)
            statusTextView.backgroundTintList = ColorStateList.valueOf(color)
            statusContainer.visibility = View.VISIBLE
        }

        is TimeslotListItem.Status.Hidden -> {
            statusContainer.visibility = View.GONE
        }
    }
}

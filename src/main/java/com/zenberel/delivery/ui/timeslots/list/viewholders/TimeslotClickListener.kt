/*
 * Forwards a row click to the supplied callback, reading the holder's item at click time so a
 * recycled row reports the item it currently shows.
 */
package com.zenberel.delivery.ui.timeslots.list.viewholders

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.binding.TimeslotSlotItemBinding
import timeslotitems.TimeslotListItem

internal class TimeslotClickListener(
    private val onTimeslotPressed: (item: TimeslotListItem) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<TimeslotListItem, TimeslotSlotItemBinding>
) : View.OnClickListener {
    override fun onClick(view: View?) {
        onTimeslotPressed(holder.item)
    }
}

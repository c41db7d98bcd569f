/*
 * Builds a delegation adapter with a single timeslot delegate, so each item tap reaches the given
 * onTimeslotPressed callback.
 */
package com.zenberel.delivery.ui.timeslots.list

import com.zenberel.delivery.ui.timeslots.list.viewholders.timeSlotAdapterDelegate
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.DelegationAdapter
import timeslotitems.TimeslotListItem

class TimeslotsAdapter(
	private val onTimeslotPressed: (TimeslotListItem) -> Unit
) : DelegationAdapter<AdapterItem>(
	timeSlotAdapterDelegate(onTimeslotPressed)
)

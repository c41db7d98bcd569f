/*
 * Maps a day DTO to a domain TimeSlotDay. It parses the date and turns a missing count into zero
 * and missing lists into empty ones.
 */
package app.timeslot.dto

import contract.ContractSummaryMapper
import org.joda.time.LocalDate
import timeslot.TimeSlotDay
import timeslot2.ShortTimeSlotDto
import timeslot2.toShortTimeSlot

fun TimeSlotDayDto.toTimeSlotDay(): TimeSlotDay {
	// A missing date throws IllegalStateException with this message. A malformed date makes
	// LocalDate.parse throw.
	val date = checkNotNull(date?.let { LocalDate.parse(it) }) {
		"field 'date' should exist"
	}
	return TimeSlotDay(
			date,
			availableTimeSlotsCount ?: 0,
			bookedTimeSlots.orEmpty().map(ShortTimeSlotDto::toShortTimeSlot),
			contracts?.map(ContractSummaryMapper::toContractSummary) ?: emptyList()
	)
}

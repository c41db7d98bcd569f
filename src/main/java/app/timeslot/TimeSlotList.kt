/*
 * Holds one day's time slots and contract summaries, both empty by default.
 */
package app.timeslot

import ru.mibetec.model.shared.contracts.ContractSummary
import timeslot2.ShortTimeSlot

data class TimeSlotList(
    val slots: List<ShortTimeSlot> = emptyList(),
    val contracts: List<ContractSummary> = emptyList(),
)

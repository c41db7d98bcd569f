package timeslot

import org.joda.time.LocalDate
import ru.mibetec.model.shared.contracts.ContractSummary
import timeslot2.ShortTimeSlot

/**
 * Информация о доступных и забронированных тайм-слотах и договорах на день.
 */
data class TimeSlotDay(
    val date: LocalDate,
    val availableTimeSlotsCount: Int = 0,
    val bookedTimeSlots: List<ShortTimeSlot> = listOf(),
    val contracts: List<ContractSummary> = listOf()
) {

    /**
     * Есть ли какие-либо слоты или договоры.
     */
    fun hasAnyTimeSlotsOrContracts(): Boolean {
        // A day with no available slots still counts if it has a booked slot or a contract.
        return availableTimeSlotsCount > 0 || bookedTimeSlots.isNotEmpty() || contracts.isNotEmpty()
    }
}

package timeslot

import org.joda.time.Days
import org.joda.time.LocalDate

/**
 * Календарь тайм-слотов в интервале дат.
 */
data class TimeSlotCalendar(
    // Первый день интервала
    private val since: LocalDate,
    // Последний день интервала
    private val until: LocalDate,
    // Дни со слотами или договорами.
    val days: Map<LocalDate, TimeSlotDay> = mapOf(),
    // Количество дней, для которых слоты могут быть показаны курьеру.
    val timeSlotVisibilityDaysCount: Days = Days.ZERO
) {

    /**
     * Есть ли хотя бы один день со слотами или договорами.
     */
    fun hasAvailability(): Boolean = days.values.any { it.hasAnyTimeSlotsOrContracts() }
}

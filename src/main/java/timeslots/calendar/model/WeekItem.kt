/*
 * Builds the adapter item for one calendar week, holding the week's start date and its seven days.
 * The secondary constructor takes the raw TimeSlotCalendar and formatting helpers and passes them
 * to buildDays. buildDays walks seven consecutive dates and turns each date's booked slots and
 * completed contracts into timed events. It then picks one CalendarDay variant per date by
 * comparing the date with today.
 */
package timeslots.calendar.model

import app.region.RegionProvider
import timeslot.TimeSlotCalendar
import timeslot.TimeSlotDay
import com.zenberel.delivery.model.timeslots.local.TimeslotDetails.Payment
import ordering.ComparisonUtils
import ui.timeslots.PaymentFormatter
import com.zenberel.delivery.ui.timeslots.calendar.views.EventView.Event
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.isPositive
import ru.mibetec.model.shared.contracts.ContractStatus
import org.joda.time.LocalDate
import vn.mibetec.R

private const val DAYS_IN_WEEK = 7

data class WeekItem(val weekStart: LocalDate, val days: List<CalendarDay>): AdapterItem() {
    constructor(start: LocalDate,
                today: LocalDate,
                calendar: TimeSlotCalendar,
                currencyFormatUtils: CurrencyFormatUtils,
                strings: StringResources,
                regionProviderContract: RegionProvider)
            : this(start, buildDays(start, today, calendar, currencyFormatUtils, strings, regionProviderContract))

    override val layoutId: Int get() = R.id.week_view_item
}

/**
 * Returns one entry per date from start through start plus six days, in date order, so the list
 * always has seven elements.
 */
private fun buildDays(
    start: LocalDate,
    today: LocalDate,
    calendar: TimeSlotCalendar,
    currencyFormatUtils: CurrencyFormatUtils,
    strings: StringResources,
    regionProvider: RegionProvider
): List<CalendarDay> {
    val days = mutableListOf<CalendarDay>()
    (0 until DAYS_IN_WEEK).forEach { i ->
        val day = start.plusDays(i)
        // A date with no calendar entry gets an empty TimeSlotDay, so it still yields a cell
        // instead of being skipped.
        val available = calendar.days[day] ?: TimeSlotDay(day)

        // Booked slots that have an active contract and no completed one yet
        val bookedEvents = available.bookedTimeSlots
                .filter { bookedTimeSlot ->
                    available.contracts
                            .filter { contract -> contract.timeSlotId == bookedTimeSlot.timeSlotId }
                            .let { contracts ->
                                contracts.none { it.status == ContractStatus.COMPLETED }
                                        && contracts.any { it.status == ContractStatus.ACTIVE }
                            }
                }
                .map { bookedTimeSlot ->
                    Event(
                            day = day,
                            start = bookedTimeSlot.startDateTime.toDateTime(regionProvider.getTimeZone()).toLocalTime(),
                            end = bookedTimeSlot.finishDateTime.toDateTime(regionProvider.getTimeZone()).toLocalTime(),
                            name = PaymentFormatter.format(
                                    payment = Payment.createFromSlot(bookedTimeSlot),
                                    currencyFormatUtils = currencyFormatUtils,
                                    strings = strings
                            ).orEmpty()
                    )
                }

        // Completed contracts become events from their since/until times; a missing, zero or
        // negative payment leaves the name as an empty string.
        val realEvents = available.contracts
                .filter { it.status == ContractStatus.COMPLETED }
                .map {
                    Event(
                            day = day,
                            start = it.since.toDateTime(regionProvider.getTimeZone()).toLocalTime(),
                            end = it.until.toDateTime(regionProvider.getTimeZone()).toLocalTime(),
                            name = it.payment
                                ?.takeIf { payment -> payment.isPositive() }
                                ?.let { payment ->
                                    PaymentFormatter.format(
                                        payment = Payment.FinalAmount(payment),
                                        currencyFormatUtils = currencyFormatUtils,
                                        strings = strings
                                    )
                                }.orEmpty()
                    )
                }

        // A booked slot whose contracts include a completed one is already excluded above, so that
        // slot is not shown twice here.
        val events = bookedEvents + realEvents

        // Branch order matters: events win even on past dates. A past date with free slots but no
        // events gets the no-past message, while today with free slots gets the add-button title.
        days.add(when {
            // Booked and completed events are merged first, so the sort by start time is what sets
            // their final display order.
            events.isNotEmpty() -> CalendarDay.DayWithScheduledEvents(day, events.sortedWith { x, y -> ComparisonUtils.compare(x.start, y.start) })
            available.availableTimeSlotsCount > 0 && day >= today ->
                CalendarDay.DayWithPossibleEvents(day, strings.getString(R.string.timeslots_calendar_add_timeslot))
            day >= today ->
                CalendarDay.DayWithoutEvents(day, strings.getString(R.string.timeslots_calendar_no_available_timeslots))
            else ->
                CalendarDay.DayWithoutEvents(day, strings.getString(R.string.timeslots_calendar_no_past_timeslots))
        })
    }

    return days
}

/*
 * Drives a picker with three wheels: a day, an optional start time and an end time, each time in
 * 30-minute steps. It hands the chosen interval back as Dates. The init block builds the day list,
 * then the start list for the selected day, then the end list after the selected start, and
 * matches the incoming Dates against each list; each list must be built before its selection is
 * looked up in it. A change flows downward: a new day rebuilds starts and ends, a new start
 * rebuilds ends, and a new end only updates the title. All times come from one clock reading in
 * the provider's zone, taken at construction.
 */
package ru.mibetec.ui.time_interval_picker

import clock.TimeProvider
import data.timezones.ZoneProvider
import java.util.Date
import navigation.Router
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import ru.mibetec.base.formatter.date.DateFormatter2 as AppDateFormatter
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter

class DateTimeIntervalPickerPresenter(
    private val startDate: Date?,
    private val endDate: Date?,
    private val onDateSelected: (Date?, Date) -> Unit,
    private val timeZoneProvider: ZoneProvider,
    private val clock: TimeProvider,
    private val dateFormatter: AppDateFormatter,
    private val router: Router,
    private val strings: StringResources
) : BaseMoxyPresenter<DateTimeIntervalPickerView>() {
    /**
     * Step between neighbouring start and end slots; it is also the shortest possible interval,
     * because the first end is one step after the start.
     */
    private val intervalMinutes = 30
    /**
     * First start slot on any day other than today.
     */
    private val defaultStartTime = LocalTime(0, 0, 0, 0)
    /**
     * The view shows these three lists, and the select methods receive indices into them, so each
     * list must be rebuilt before it is rendered.
     */
    private var dates = listOf<LocalDate>()
    /**
     * A null entry stands for no start time; buildStartTimes adds it only at index 0 of today's
     * list.
     */
    private var startTimes = listOf<LocalDateTime?>()
    private var endTimes = listOf<LocalDateTime>()

    private val zone = timeZoneProvider.getTimeZone()
    /**
     * Read once, so today and currentTime stay fixed for the presenter's lifetime, even if the
     * picker stays open past midnight.
     */
    private val now = clock.nowInZone(zone)
    private val today = now.toLocalDate()
    private val currentTime = now.toLocalTime()
    /**
     * These three are assigned in init before any render reads them.
     */
    private var selectedDate: LocalDate
    private var selectedStart: LocalDateTime?
    private var selectedEnd: LocalDateTime

    /**
     * Re-renders all lists and the title for the attached view, in the same order that init uses.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        renderDates()
        renderStartTimes()
        renderEndTimes()
        renderInterval()
    }

    private fun renderDates() = viewState.run {
        // Stays 0 when selectedDate is not in the list, e.g. a start date more than seven days
        // ahead, which init does not clamp.
        var scrollPosition = 0
        // Each day is paired with a label formatted from that day at the current time of day in
        // the picker's zone.
        val rendered = dates.mapIndexed { index, date ->
            date to dateFormatter.formatDateTimeWith(DateFormatter.Format.DATE_SMART, date.toLocalDateTime(currentTime).inZone())
                .also { if (selectedDate == date) scrollPosition = index }
        }
        setDates(rendered)
        scrollDatesTo(scrollPosition, smooth = false)
    }

    private fun renderEndTimes() = viewState.run {
        var scrollPosition = 0
        val rendered = endTimes.mapIndexed { index, time ->
            time to dateFormatter.formatLocalDateTime(DateFormatter.Format.TIME, time)
                .also { if (time == selectedEnd) scrollPosition = index }
        }
        setEndTimes(rendered)
        scrollEndTimesTo(scrollPosition, smooth = false)
    }

    private fun renderStartTimes() = viewState.run {
        // Default scroll is the no-start entry on today and the middle slot otherwise; another
        // day's list runs from 00:00 to 02:00 next day (53 entries), so index 26 is 13:00. A slot
        // equal to selectedStart overrides this, including the null entry.
        var scrollPosition = if (selectedDate.isEqual(today)) 0 else startTimes.size / 2
        val rendered = startTimes.mapIndexed { index, time ->
            val timeString = time?.let { dateFormatter.formatLocalDateTime(DateFormatter.Format.TIME, it) }
                ?: strings.getString(R.string.time_interval_picker_no_start_time)
            time to timeString.also { if (time == selectedStart) scrollPosition = index }
        }
        setStartTimes(rendered)
        scrollStartTimesTo(scrollPosition, smooth = false)
    }

    // A time in a spring-forward gap (02:30 where clocks jump from 02:00 to 03:00) is shown an
    // hour on, as confirmSelection's toDate hands it back.
    private fun LocalDateTime.inZone() = DateTime(toDate(zone.toTimeZone()), zone)

    private fun renderInterval() = viewState.run {
        setTitle(
            dateFormatter.formatDateTimeInterval(
                DateFormatter.IntervalFormat.FULL,
                (selectedStart ?: today.toLocalDateTime(currentTime)).inZone(),
                selectedEnd.inZone()
            )
        )
    }

    /**
     * Ends begin one step after the selected start, or after the current time rounded up on the
     * selected day when there is no start, and run to 04:00 next day inclusive. Starts stop at
     * 02:00, so the list is never empty, which the endTimes[0] fallbacks rely on.
     */
    private fun buildEndTimes() {
        val end = mutableListOf<LocalDateTime>()

        var endTime = (selectedStart ?: selectedDate.toLocalDateTime(roundToHalfHour(currentTime)))
            .plusMinutes(intervalMinutes)
        val endOfDay = selectedDate.plusDays(1).toLocalDateTime(LocalTime(4, 0, 0, 0))
        while (!endTime.isAfter(endOfDay)) {
            end.add(endTime)
            endTime = endTime.plusMinutes(intervalMinutes)
        }

        endTimes = end
    }

    /**
     * Slots run to 02:00 next day inclusive, so on a list that starts before 02:00 the night-time
     * times of day appear twice.
     */
    private fun buildStartTimes() {
        val start = mutableListOf<LocalDateTime?>()

        val startTime = if (selectedDate.isEqual(today)) {
            start.add(null)
            // Cannot wrap to 00:00 here, because buildDates drops today once the time is past
            // 23:30; e.g. 14:10 gives 14:30.
            roundToHalfHour(currentTime)
        } else {
            defaultStartTime
        }
        var startDateTime = selectedDate.toLocalDateTime(startTime)
        val endDateTime = selectedDate.plusDays(1).toLocalDateTime(LocalTime(2, 0, 0, 0))
        while (!startDateTime.isAfter(endDateTime)) {
            start.add(startDateTime)
            startDateTime = startDateTime.plusMinutes(intervalMinutes)
        }

        startTimes = start
    }

    private fun buildDates() {
        val includingToday = mutableListOf<LocalDate>()

        // if current time is after 23:30, start from tomorrow
        var todayOrTomorrow = today
        // Past 23:30, rounding up would wrap to 00:00 and put today's first slot at the start of
        // that same date.
        if (currentTime.hourOfDay == 23 && currentTime.minuteOfHour > 30) {
            todayOrTomorrow = todayOrTomorrow.plusDays(1)
        }
        for (i in 1..7) {
            includingToday.add(todayOrTomorrow)
            todayOrTomorrow = todayOrTomorrow.plusDays(1)
        }

        dates = includingToday
    }

    /**
     * Rounds up to the next 30 minutes boundary
     * @param time time to round
     * @return rounded time
     */
    private fun roundToHalfHour(time: LocalTime) = when {
        // Already on a boundary, only seconds and millis are cleared, so 10:30:45 gives 10:30.
        time.minuteOfHour == 30 || time.minuteOfHour == 0 -> {
            time.withSecondOfMinute(0).withMillisOfSecond(0)
        }
        // Wraps past midnight for times after 23:30 (23:45 gives 00:00); a LocalTime carries no
        // date, so callers that have one add the day themselves.
        time.minuteOfHour > 30 -> {
            time.plusHours(1).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0)
        }
        else -> {
            time.withMinuteOfHour(30).withSecondOfMinute(0).withMillisOfSecond(0)
        }
    }

    /**
     * Runs after all property initializers above, so zone, today and currentTime are already set.
     */
    init {
        buildDates()
        // if provided default start date is before the first date listed (today, or tomorrow after 23:30) use that
        selectedDate = startDate?.let { LocalDate(it, zone) } ?: dates[0]
        // A later date is kept even when it lies beyond the seven listed days.
        if (selectedDate.isBefore(dates[0])) selectedDate = dates[0]
        renderDates()

        buildStartTimes()
        // Rounds the start up to a slot in the zone and moves to the next day when rounding wraps
        // (the hour drops, e.g. 23:45 to 00:00). A result not on the start list, e.g. a start on
        // an earlier day than selectedDate, leaves no start selected.
        selectedStart = startDate?.let { LocalDateTime(it, zone) }?.let {
            val date = it.toLocalDate()
            val time = it.toLocalTime()
            roundToHalfHour(time).let { (if (it.hourOfDay < time.hourOfDay) date.plusDays(1) else date).toLocalDateTime(it) }
        }?.let {
            startTimes.firstOrNull { startTime -> startTime?.isEqual(it) ?: false }
        }
        renderStartTimes()

        buildEndTimes()
        // The end is rounded the same way but falls back to the first end slot, so an end is
        // always selected.
        selectedEnd = endDate?.let { LocalDateTime(it, zone) }?.let {
            val date = it.toLocalDate()
            val time = it.toLocalTime()
            roundToHalfHour(time).let { (if (it.hourOfDay < time.hourOfDay) date.plusDays(1) else date).toLocalDateTime(it) }
        }?.let {
            endTimes.firstOrNull { endTime -> endTime.isEqual(it) }
        } ?: endTimes[0]
        renderEndTimes()

        renderInterval()
    }

    /**
     * @param index selected day index
     */
    fun selectDate(index: Int) {
        // Out-of-range indices and reselecting the current day are ignored.
        val lastIndex = dates.lastIndex
        if (index < 0 || index > lastIndex) {
            return
        }

        val newDate = dates[index]
        if (selectedDate != newDate) {
            selectedDate = newDate

            // Read from the start list before it is rebuilt, so index 1 is the old day's first
            // real slot.
            val selectedTime = selectedStart?.toLocalTime()
                ?: startTimes.getOrNull(1)?.toLocalTime() // skip the first position (no start time), fall back to noon
                ?: LocalTime(12, 0, 0)
            buildStartTimes()
            // The first match by time of day wins, so a 01:00 start moves to 01:00 at the start of
            // the new day, not to the night after. No match selects startTimes[0]: no start on
            // today, 00:00 on other days.
            selectedStart = startTimes.firstOrNull { it?.toLocalTime() == selectedTime } ?: startTimes[0]
            renderStartTimes()

            // The end's time of day is read before endTimes is rebuilt for the new start.
            val endSelectedTime = selectedEnd.toLocalTime()
            buildEndTimes()
            selectedEnd = endTimes.firstOrNull { it.toLocalTime() == endSelectedTime } ?: endTimes[0]
            renderEndTimes()

            renderInterval()
        }
    }

    /**
     * @param index selected start time index
     */
    fun selectStartTime(index: Int) {
        val lastIndex = startTimes.lastIndex
        if (index < 0 || index > lastIndex) {
            return
        }

        val newStart = startTimes[index]
        if (selectedStart != newStart) {
            selectedStart = newStart
            buildEndTimes()
            // An end still offered after the new start is kept; otherwise the first slot is
            // chosen, e.g. moving the start from 10:00 to 12:00 turns an 11:00 end into 12:30.
            if (endTimes.indexOf(selectedEnd) == -1) {
                selectedEnd = endTimes[0]
            }
            renderEndTimes()
            renderInterval()
        }
    }

    /**
     * @param index selected end time index
     */
    fun selectEndTime(index: Int) {
        val lastIndex = endTimes.lastIndex
        if (index < 0 || index > lastIndex) {
            return
        }

        val newEnd = endTimes[index]
        // No rebuild is needed, since the end list depends only on the day and the start.
        if (selectedEnd != newEnd) {
            selectedEnd = newEnd
            renderInterval()
        }
    }

    /**
     * These scroll helpers only move a wheel smoothly; the selection is unchanged, and values not
     * in the list are ignored.
     */
    fun scrollToDate(date: LocalDate) {
        val index = dates.indexOf(date)
        if (index != -1) {
            viewState.scrollDatesTo(index, smooth = true)
        }
    }

    fun scrollToStartTime(time: LocalDateTime?) {
        val index = startTimes.indexOf(time)
        if (index != -1) {
            viewState.scrollStartTimesTo(index, smooth = true)
        }
    }

    fun scrollToEndTime(time: LocalDateTime) {
        val index = endTimes.indexOf(time)
        if (index != -1) {
            viewState.scrollEndTimesTo(index, smooth = true)
        }
    }

    fun confirmSelection() {
        // convert start and end back to Date using the time zone of the picker
        val start = selectedStart?.toDate(zone.toTimeZone())
        val end = selectedEnd.toDate(zone.toTimeZone())
        // The callback runs before the router closes the screen; start is null when no start time
        // was chosen.
        onDateSelected(start, end)
        router.finish()
    }
}

package ru.mibetec.ui.time_interval_picker

import clock.TimeProvider
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.di.DaggerApplicationComponent
import navigation.Router
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import ru.mibetec.base.formatter.date.DateFormatterFactory
import ru.mibetec.base.model.country.Country
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The picker's slots: starts and ends on half hours, a day in the past taken as today, an end kept after its start. */
@RunWith(RobolectricTestRunner::class)
class DateTimeIntervalPickerPresenterTest {

    private var zone = DateTimeZone.UTC
    private var now = DateTime(2026, 3, 10, 9, 10, zone)
    private val clock = object : TimeProvider {
        override fun nowInZone(zone: DateTimeZone) = now.withZone(zone)
        override fun today(): LocalDate = now.toLocalDate()
        override fun now() = now
    }
    private var chosen: Pair<Date?, Date>? = null

    private fun picker(start: DateTime?, end: DateTime?): DateTimeIntervalPickerPresenter {
        val strings = (DApplication.getInstance().component as DaggerApplicationComponent).stringResources
        return DateTimeIntervalPickerPresenter(start?.toDate(), end?.toDate(), { s, e -> chosen = s to e }, { zone }, clock,
            DateFormatterFactory().create(Country.RU, { zone }, clock), Router(), strings)
    }

    private fun at(day: Int, hour: Int, minute: Int) = DateTime(2026, 3, day, hour, minute, zone).toDate()

    @Test
    fun roundsTheGivenIntervalToHalfHoursAndHandsItBack() {
        picker(DateTime(2026, 3, 11, 10, 10, zone), DateTime(2026, 3, 11, 11, 40, zone)).confirmSelection()
        assertEquals(at(11, 10, 30) to at(11, 12, 0), chosen)
    }

    @Test
    fun aStartInThePastIsTodayWithNoStart() {
        // yesterday's 15:00 is no slot of today: no start, and the end is the first slot after now (09:10 -> 09:30)
        picker(DateTime(2026, 3, 9, 15, 0, zone), null).confirmSelection()
        assertEquals(null to at(10, 10, 0), chosen)
    }

    @Test
    fun afterHalfPastElevenTheOfferedEndIsTomorrows() {
        // the dates listed start from tomorrow: the end offered is its first slot, not today's 00:30, long past
        now = DateTime(2026, 3, 10, 23, 40, zone)
        picker(null, null).confirmSelection()
        assertEquals(null to at(11, 0, 30), chosen)
    }

    @Test
    fun aTimeAfterHalfPastElevenRoundsToTheNextMidnight() {
        picker(DateTime(2026, 3, 11, 22, 0, zone), DateTime(2026, 3, 11, 23, 45, zone)).confirmSelection()
        assertEquals(at(11, 22, 0) to at(12, 0, 0), chosen)
        picker(DateTime(2026, 3, 11, 23, 40, zone), DateTime(2026, 3, 12, 1, 0, zone)).confirmSelection()
        assertEquals(at(12, 0, 0) to at(12, 1, 0), chosen)
    }

    @Test
    fun aSlotInTheSpringForwardGapIsTheHourAfter() {
        // Tijuana's clocks jump from 02:00 to 03:00 on 8 March 2026: its 02:40 and 02:30 that night don't exist
        zone = DateTimeZone.forID("America/Tijuana")
        now = DateTime(2026, 3, 7, 2, 40, zone)
        val presenter = picker(DateTime(2026, 3, 8, 1, 0, zone), DateTime(2026, 3, 8, 1, 30, zone))
        presenter.selectEndTime(2)
        presenter.confirmSelection()
        assertEquals(at(8, 1, 0) to at(8, 3, 30), chosen)
    }

    @Test
    fun todayOffersNoStartAndALaterStartMovesAnEndBeforeIt() {
        val presenter = picker(null, DateTime(2026, 3, 10, 10, 0, zone))
        presenter.confirmSelection()
        assertNull(chosen!!.first)
        assertEquals(at(10, 10, 0), chosen!!.second)
        // today's starts: no start, 09:30, 10:00, 10:30 ...: 10:30 is after the 10:00 end
        presenter.selectStartTime(3)
        presenter.confirmSelection()
        assertEquals(at(10, 10, 30) to at(10, 11, 0), chosen)
    }
}

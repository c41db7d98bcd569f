/*
 * Shows one seven-day week: a title for the date range plus seven DayView columns taken from the
 * inflated layout, with taps forwarded to onDayClicked. Setting weekStart relabels the title and
 * gives the columns consecutive dates. showAddButton, showEvents and showEmptyMessage then put a
 * single column, found by its date, into one of three states. These calls throw when the date is
 * not in the current week, so weekStart must be set first.
 */
package com.zenberel.delivery.ui.timeslots.calendar.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import clock.ServerClock
import app.core2.ViewIds
import org.joda.time.LocalDate
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.PrefsCountryProvider
import vn.mibetec.R

class WeekView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The order follows dayView1 to dayView7, and index i receives weekStart plus i days.
     */
    private val dayViews: List<DayView>

    /**
     * The default does nothing; assign a handler to receive the date of a tapped column.
     */
    var onDayClicked: ((date: LocalDate) -> Unit) = { }

    /**
     * The initializer does not run the setter. Until weekStart is assigned, every column holds
     * DayView's own default of today, so findDayView matches the first column for today and fails
     * for every other date.
     */
    var weekStart = ServerClock.today()
        set(value) {
            field = value
            // The week always ends six days after its start: a start on the 28th of a 30-day month
            // ends on the 4th of the next month. The start's weekday is not checked.
            val weekEnd = weekStart.plusDays(6)
            updateWeekTitle(weekStart, weekEnd)
            dayViews.forEachIndexed { index, dayView ->
                dayView.day = weekStart.plusDays(index)
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.timeslots_calendar_week_view, this)
        dayViews = listOf(
            findViewById<DayView>(ViewIds.dayView1),
            findViewById<DayView>(ViewIds.dayView2),
            findViewById<DayView>(ViewIds.dayView3),
            findViewById<DayView>(ViewIds.dayView4),
            findViewById<DayView>(ViewIds.dayView5),
            findViewById<DayView>(ViewIds.dayView6),
            findViewById<DayView>(ViewIds.dayView7)
        )
        // A column disabled by showEmptyMessage does not deliver clicks, so only enabled columns
        // reach onDayClicked.
        dayViews.forEach { dayView ->
            dayView.setOnClickListener { view -> notifyDayClicked(dayView, view) }
        }
    }

    private fun findDayView(date: LocalDate): DayView {
        // Columns are matched by date equality, and a miss throws IllegalStateException.
        return dayViews.find { it.day == date } ?: error("Day $date does not belong to week $weekStart")
    }

    private fun notifyDayClicked(dayView: DayView, view: View) {
        // The column's day is read at click time, so after weekStart changes the handler gets the
        // new date.
        onDayClicked(dayView.day)
    }

    private fun updateWeekTitle(weekStart: LocalDate, weekEnd: LocalDate) {
        val weekTitle =
            if (weekStart.monthOfYear != weekEnd.monthOfYear) {
                val dateFormatter = DateFormatter.requireInstance()
                dateFormatter.formatLocalDate(DateFormatter.Format.DATE_LONG_NO_YEAR, weekStart) +
                    " \u2014 " +
                    dateFormatter.formatLocalDate(DateFormatter.Format.DATE_LONG_NO_YEAR, weekEnd)
            } else {
                // Within one month, the fallback country decides which end shows only its day
                // number. The first group shortens the start, MY and PH shorten the end, and KR
                // formats both ends in full.
                when (PrefsCountryProvider.getProvider().getFallbackCountry()) {
                    Country.RU,
                    Country.IN,
                    Country.MX,
                    Country.ID,
                    Country.BR,
                    Country.TR,
                    Country.VN -> {
                        // For a week from the 3rd to the 9th, this gives "3 — " followed by the
                        // fully formatted 9th.
                        weekStart.dayOfMonth.toString() + " \u2014 " + DateFormatter.requireInstance().formatLocalDate(DateFormatter.Format.DATE_LONG_NO_YEAR, weekEnd)
                    }
                    Country.MY, Country.PH -> {
                        DateFormatter.requireInstance().formatLocalDate(DateFormatter.Format.DATE_LONG_NO_YEAR, weekStart) + " \u2014 " + weekEnd.dayOfMonth.toString()
                    }
                    Country.KR -> {
                        val dateFormatter = DateFormatter.requireInstance()
                        dateFormatter.formatLocalDate(DateFormatter.Format.DATE_LONG_NO_YEAR, weekStart) + " \u2014 " + dateFormatter.formatLocalDate(DateFormatter.Format.DATE_LONG_NO_YEAR, weekEnd)
                    }
                }
            }
        findViewById<TextView>(ViewIds.weekTitleText).text = weekTitle
    }

    /**
     * Clears the events and the empty message, shows the add button, and enables the column so
     * taps are reported.
     */
    fun showAddButton(day: LocalDate, buttonTitle: CharSequence) {
        findDayView(day).apply {
            events = emptyList()
            addButtonTitle = buttonTitle
            emptyTitle = null
            isEnabled = true
        }
    }

    /**
     * Shows only the events, and the column stays clickable.
     */
    fun showEvents(day: LocalDate, events: List<EventView.Event>) {
        findDayView(day).apply {
            this.events = events
            addButtonTitle = null
            emptyTitle = null
            isEnabled = true
        }
    }

    /**
     * Shows only the message and disables the column, so taps on it are not reported.
     */
    fun showEmptyMessage(day: LocalDate, emptyMessage: CharSequence) {
        findDayView(day).apply {
            events = emptyList()
            addButtonTitle = null
            emptyTitle = emptyMessage
            isEnabled = false
        }
    }
}

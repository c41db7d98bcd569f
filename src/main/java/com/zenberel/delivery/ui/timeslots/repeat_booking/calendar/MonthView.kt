/*
 * Builds a month grid as a vertical stack: one weekday header row, then six week rows that
 * populateDays fills for displayedMonth. Days outside the month become empty 40dp placeholders.
 * Days inside get DayView cells whose state comes from dayStateProvider and whose clicks go to
 * onDayClickedListener. Assigning displayedMonth empties and hides every row, keeps the old
 * DayViews for reuse, and fills the rows again. refreshDayStates only asks for new states for the
 * cells already shown.
 */
package com.zenberel.delivery.ui.timeslots.repeat_booking.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import clock.ServerClock
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate
import org.joda.time.YearMonth
import ru.mibetec.base.model.country.PrefsCountryProvider
import ru.mibetec.base.utils.dpToPxInt
import vn.mibetec.R
import java.util.Calendar

class MonthView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val locale = PrefsCountryProvider.getProvider().fallbackCountry.systemLocale

    // java.util.Calendar's first day of week converted to Joda-Time's day constant
    val firstDayOfWeek = Calendar.getInstance(locale).firstDayOfWeek.let {
        // Any other first day of the week throws, which fails construction of the view.
        when (it) {
            Calendar.MONDAY -> DateTimeConstants.MONDAY
            Calendar.SUNDAY -> DateTimeConstants.SUNDAY
            Calendar.SATURDAY -> DateTimeConstants.SATURDAY
            else -> throw IllegalStateException("Unexpected first day of week")
        }
    }
    var displayedMonth: YearMonth = YearMonth.now()
        set(value) {
            field = value
            // Clearing must come first, because populateDays appends to the rows and would
            // otherwise add cells after the previous month's.
            recycleDayViews()
            populateDays()
        }
    var dayStateProvider: (LocalDate) -> DayState = {
        DayState.UNAVAILABLE
    }
    var onDayClickedListener: (LocalDate) -> Unit = { }

    private val weekViews = mutableListOf<WeekRowView>()
    private val dayViews = mutableListOf<DayView>()
    private val recycledDayViews = mutableListOf<DayView>()
    private val inflater = LayoutInflater.from(context)

    init {
        orientation = LinearLayout.VERTICAL
        createWeekdayHeader()
        createWeekRows()
        populateDays()
    }

    private fun populateDays() {
        val firstDayOfMonth = displayedMonth.toLocalDate(1)
        val firstDayOfNextMonth = displayedMonth.plusMonths(1).toLocalDate(1)
        // The grid starts on the week that contains the 1st. For example, with Monday-first weeks
        // and the 1st on a Wednesday, two empty cells come before it.
        var current = firstDayOfMonth.startOfWeek()
        // Six rows is the most needed: a 31-day month starting on the last weekday has one day in
        // row one, 28 in rows two to five, and two in row six.
        for (week in 0 until 6) {
            val weekView = weekViews[week]
            // Rows are hidden during recycling, and each row this loop reaches is shown again.
            weekView.visibility = View.VISIBLE
            for (dayInWeek in 0 until 7) {
                if (current.isBefore(firstDayOfMonth) || !current.isBefore(firstDayOfNextMonth)) {
                    weekView.addView(View(context), dpToPxInt(40), dpToPxInt(40))
                } else {
                    // Reused views already carry the forwarding click listener, so only newly
                    // inflated views get one.
                    val dayView = obtainRecycledDayView() ?: createDayView(weekView)
                    dayView.day = current
                    dayView.state = dayStateProvider(current)
                    dayViews += dayView
                    weekView.addView(dayView)
                }
                // Six weighted spacers, one after every cell except the last, share the row's free
                // width evenly.
                if (dayInWeek != 6) {
                    val spaceView = View(context)
                    weekView.addView(spaceView, LayoutParams(0, 0).apply { weight = 1f })
                }
                current = current.plusDays(1)
            }
            // Stops once the walk has passed the month's last day, so any remaining rows stay
            // hidden and empty.
            if (!current.isBefore(firstDayOfNextMonth)) {
                break
            }
        }
    }

    private fun createWeekdayHeader() {
        val context = context
        val weekView = WeekRowView(context)
        // Only today's week is used here, to walk seven weekdays in locale order. Header cells are
        // DayViews showing short weekday names, and they keep the default non-clickable state with
        // no date shown.
        var current = ServerClock.today().startOfWeek()
        repeat(7) { dayInWeek ->
            val dayView = inflater.inflate(R.layout.day_view, weekView, false) as DayView
            dayView.text = current.dayOfWeek().getAsShortText(locale)
            dayView.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
            weekView.addView(dayView)
            if (dayInWeek != 6) {
                val spaceView = View(context)
                weekView.addView(spaceView, LayoutParams(0, 0).apply { weight = 1f })
            }
            current = current.plusDays(1)
        }
        addView(weekView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    private fun createWeekRows() {
        val context = context
        repeat(6) {
            weekViews += WeekRowView(context)
        }
        for (weekRowView in weekViews) {
            addView(weekRowView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Steps back at most six days; a date already on firstDayOfWeek is returned unchanged.
     */
    private fun LocalDate.startOfWeek(): LocalDate {
        var current = this
        while (current.dayOfWeek != firstDayOfWeek) {
            current = current.minusDays(1)
        }
        return current
    }

    private fun recycleDayViews() {
        // DayViews are kept for reuse before the rows drop them, while the placeholder and spacer
        // views are discarded.
        recycledDayViews.addAll(dayViews)
        for (layout in weekViews) {
            layout.removeAllViews()
            layout.visibility = View.GONE
        }
        dayViews.clear()
    }

    private fun createDayView(weekRowView: WeekRowView): DayView {
        val dayView = inflater.inflate(R.layout.day_view, weekRowView, false) as DayView
        dayView.onDayClickedListener = {
            onDayClickedListener(it)
        }
        return dayView
    }

    /**
     * Returns null when nothing is left to reuse, and the caller then inflates a new view.
     */
    private fun obtainRecycledDayView() = recycledDayViews.removeFirstOrNull()

    fun refreshDayStates() {
        for (dayView in dayViews) {
            dayView.state = dayStateProvider(dayView.day)
        }
    }
}

/*
 * Renders one calendar day column: a header with the short weekday name and day of month, an
 * optional empty-state title, an optional add button and a vertical list of event rows. The init
 * block inflates the layout into this view, and every property setter then writes straight into
 * those inflated children. The header is styled by comparing the day with ServerClock's today.
 * Event rows are rebuilt from scratch each time the list is assigned.
 */
package com.zenberel.delivery.ui.timeslots.calendar.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import clock.ServerClock
import app.core2.ViewIds
import org.joda.time.LocalDate
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.utils.getColorCompat
import vn.mibetec.R

class DayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Colors are resolved once per view from the constructing context and reused on every day
     * assignment.
     */
    private val secondaryTextColor = context.getColorCompat(R.color.text_secondary)
    private val inverseTextColor = context.getColorCompat(R.color.text_inverse)
    private val primaryTextColor = context.getColorCompat(R.color.text_primary)

    /**
     * The initializer stores today without running the setter, so the header keeps the layout's
     * inflated content until day is assigned, as WeekView does for each of its columns.
     */
    var day: LocalDate = ServerClock.today()
        set(value) {
            field = value
            val weekName = DateFormatter.requireInstance()
                .formatLocalDate(DateFormatter.Format.WEEK_DAY_SHORT, value).capitalize()
            val monthDay = value.dayOfMonth.toString()
            findViewById<TextView>(ViewIds.weekDayText).text = weekName
            findViewById<TextView>(ViewIds.dayOfMonthText).text = monthDay
            // Today is read again on every assignment, so the styling only follows a date change
            // when day is set again.
            val today = ServerClock.today()
            // Dates are compared with no time part: if today is the 10th, the 9th takes the first
            // branch, the 10th the second and the 11th the third.
            when {
                value.isBefore(today) -> {
                    // The background is cleared in both the past and the future branches, so a
                    // view that showed today loses the highlight when it is given another date.
                    findViewById<ConstraintLayout>(ViewIds.dayHeaderLayout).background = null
                    findViewById<TextView>(ViewIds.weekDayText).setTextColor(secondaryTextColor)
                    findViewById<TextView>(ViewIds.dayOfMonthText).setTextColor(secondaryTextColor)
                }
                value == today -> {
                    findViewById<ConstraintLayout>(ViewIds.dayHeaderLayout).setBackgroundResource(R.drawable.bg_calendar_today)
                    findViewById<TextView>(ViewIds.weekDayText).setTextColor(inverseTextColor)
                    findViewById<TextView>(ViewIds.dayOfMonthText).setTextColor(inverseTextColor)
                }
                else -> {
                    findViewById<ConstraintLayout>(ViewIds.dayHeaderLayout).background = null
                    findViewById<TextView>(ViewIds.weekDayText).setTextColor(primaryTextColor)
                    findViewById<TextView>(ViewIds.dayOfMonthText).setTextColor(primaryTextColor)
                }
            }
        }

    var emptyTitle: CharSequence? = null
        set(value) {
            field = value
            // Null, empty and whitespace-only values all hide the text; for example, "  " hides
            // it.
            if (value.isNullOrBlank()) {
                findViewById<TextView>(ViewIds.emptyTitleText).visibility = View.GONE
            } else {
                findViewById<TextView>(ViewIds.emptyTitleText).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.emptyTitleText).text = value
            }
        }

    var addButtonTitle: CharSequence? = null
        set(title) {
            field = title
            if (title.isNullOrBlank()) {
                // The whole button container is hidden, so the title text keeps its last value
                // while it is not shown.
                findViewById<LinearLayout>(ViewIds.addButtonLayout).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(ViewIds.addButtonLayout).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.addButtonTitleText).text = title
            }
        }

    var events: List<EventView.Event> = emptyList()
        set(value) {
            field = value
            // Old rows are removed first, so assigning the same list twice never doubles the rows.
            findViewById<LinearLayout>(ViewIds.eventsLayout).removeAllViews()
            if (value.isEmpty()) {
                findViewById<LinearLayout>(ViewIds.eventsLayout).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(ViewIds.eventsLayout).visibility = View.VISIBLE
                value.forEach { event ->
                    val eventView = EventView(context)
                    // Each row fills the column width and wraps its height, and rows keep the
                    // list's order.
                    findViewById<LinearLayout>(ViewIds.eventsLayout).addView(eventView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    eventView.event = event
                }
            }
        }

    init {
        // The layout is inflated with this view as parent; the ViewIds lookups in the setters
        // depend on this having run.
        LayoutInflater.from(context).inflate(R.layout.timeslots_calendar_day_view, this)
    }
}

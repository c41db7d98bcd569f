/*
 * Shows one time slot as a start–end time range with a name, and dims the time text for slots that
 * have already started. The event setter is the only entry point. It ignores null, picks the time
 * color from the slot's day compared with ServerClock's today, and formats both times through
 * DateFormatter. DayView creates one of these per event.
 */
package com.zenberel.delivery.ui.timeslots.calendar.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import clock.ServerClock
import app.core2.ViewIds
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.utils.getColorCompat
import vn.mibetec.R

class EventView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val secondaryTextColor = context.getColorCompat(R.color.text_secondary)
    private val primaryTextColor = context.getColorCompat(R.color.text_primary)

    var event: Event? = null
        set(value) {
            // Assigning null leaves the field and the views unchanged, so a shown event cannot be
            // cleared this way.
            value ?: return
            field = value

            val today = ServerClock.today()
            when {
                value.day.isBefore(today) -> {
                    findViewById<TextView>(ViewIds.timeText).setTextColor(secondaryTextColor)
                }
                value.day == today -> {
                    // Only the start is checked, and it is checked against LocalTime.now() in the
                    // default zone rather than ServerClock. For today, a 14:00 slot viewed at
                    // 14:30 turns secondary, even if it is still running, while at 13:59 it stays
                    // primary.
                    if (value.start.isBefore(LocalTime.now())) {
                        findViewById<TextView>(ViewIds.timeText).setTextColor(secondaryTextColor)
                    } else {
                        findViewById<TextView>(ViewIds.timeText).setTextColor(primaryTextColor)
                    }
                }
                else -> {
                    findViewById<TextView>(ViewIds.timeText).setTextColor(primaryTextColor)
                }
            }

            val start = value.start.let { """${DateFormatter.requireInstance().formatLocalTime(it)}""" }
            val end = value.end.let { """${DateFormatter.requireInstance().formatLocalTime(it)}""" }
            // The two formatted times are joined by an en dash with a hair space on each side.
            val time = start + "\u200A\u2013\u200A" + end
            findViewById<TextView>(ViewIds.timeText).text = time
            findViewById<TextView>(ViewIds.nameText).text = value.name
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.timeslots_calendar_event_view, this)
    }

    /**
     * A plain value holder; nothing checks that end comes after start.
     */
    data class Event(
        val day: LocalDate,
        val start: LocalTime,
        val end: LocalTime,
        val name: CharSequence
    )
}

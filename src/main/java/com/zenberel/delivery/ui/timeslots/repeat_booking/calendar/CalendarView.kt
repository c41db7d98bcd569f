/*
 * Wraps a month selector and a month grid, both inflated from a layout, and keeps them on the same
 * month. Setting baseDay moves both to that day's month, and arrow clicks in the selector push the
 * new month into the grid through a listener. Day-state lookup, click handling and refreshes are
 * passed straight to the grid, which holds them.
 */
package com.zenberel.delivery.ui.timeslots.repeat_booking.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import clock.ServerClock
import kotlinx.android.synthetic.main.calendar_view.view.*
import org.joda.time.LocalDate
import org.joda.time.YearMonth
import vn.mibetec.R

class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var baseDay: LocalDate = ServerClock.today()
        set(value) {
            field = value
            val month = YearMonth(value)
            monthSelectorView.currentMonth = month
            monthView.displayedMonth = month
        }
    var dayStateProvider: ((LocalDate) -> DayState)
        get() = monthView.dayStateProvider
        set(value) {
            monthView.dayStateProvider = value
        }
    var onDayClickedListener: ((LocalDate) -> Unit)
        get() = monthView.onDayClickedListener
        set(value) {
            monthView.onDayClickedListener = value
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.calendar_view, this, true)
        // The listener is wired after inflation because the child views exist only once the layout
        // has been inflated.
        monthSelectorView.onCurrentMonthChangedListener = { month ->
            monthView.displayedMonth = month
        }
    }

    fun refreshDayStates() {
        monthView.refreshDayStates()
    }
}

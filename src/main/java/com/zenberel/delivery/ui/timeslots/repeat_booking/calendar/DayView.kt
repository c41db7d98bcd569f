/*
 * Shows one calendar day as its day-of-month number, with colour, background and clickability set
 * by a DayState. Unavailable days and the base day ignore taps. Available and selected days pass
 * their date to onDayClickedListener. Both colours are read once during construction, and a
 * background drawable is chosen each time the state is set.
 */
package com.zenberel.delivery.ui.timeslots.repeat_booking.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import clock.ServerClock
import org.joda.time.LocalDate
import vn.mibetec.R

class DayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val unavailableTextColor: Int
    private val primaryTextColor: Int

    var day: LocalDate = ServerClock.today()
        set(value) {
            field = value
            text = value.dayOfMonth.toString()
        }
    /**
     * The initial value does not run the setter, so colours and background are applied only when
     * state is first assigned.
     */
    var state: DayState = DayState.UNAVAILABLE
        set(value) {
            field = value
            when (value) {
                DayState.UNAVAILABLE -> {
                    isClickable = false
                    setTextColor(unavailableTextColor)
                    background = null
                }
                DayState.BASE_DAY -> {
                    isClickable = false
                    setTextColor(primaryTextColor)
                    background = ContextCompat.getDrawable(context, R.drawable.bg_day_base)
                }
                DayState.AVAILABLE -> {
                    isClickable = true
                    setTextColor(primaryTextColor)
                    background = ContextCompat.getDrawable(context, R.drawable.bg_day_available)
                }
                DayState.SELECTED -> {
                    isClickable = true
                    setTextColor(primaryTextColor)
                    background = ContextCompat.getDrawable(context, R.drawable.bg_day_selected)
                }
            }
        }
    var onDayClickedListener: (LocalDate) -> Unit = { }

    init {
        unavailableTextColor = ContextCompat.getColor(context, R.color.text_unimportant)
        primaryTextColor = ContextCompat.getColor(context, R.color.text_primary)
        // Registering a click listener makes the view clickable, so clickability is reset
        // afterwards to match the UNAVAILABLE default.
        setOnClickListener(::handleClick)
        isClickable = false
    }

    /**
     * Reports the date the view holds when it is clicked, so a view that has been reused for
     * another month reports its new day.
     */
    private fun handleClick(view: View) {
        onDayClickedListener(day)
    }
}

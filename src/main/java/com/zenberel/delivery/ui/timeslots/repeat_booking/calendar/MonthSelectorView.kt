/*
 * Shows a month title between previous and next arrows. Each arrow click moves currentMonth by one
 * month. The setter then refreshes the title and the arrow states, and
 * onCurrentMonthChangedListener is notified with the new month. The arrows stop one month before
 * and one month after the month the view started on.
 */
package com.zenberel.delivery.ui.timeslots.repeat_booking.calendar

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.month_selector_view.view.*
import org.joda.time.LocalTime
import org.joda.time.YearMonth
import ru.mibetec.base.formatter.date.DateFormatter
import vn.mibetec.R

class MonthSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var currentMonth: YearMonth = YearMonth.now()
        set(value) {
            field = value
            updateTitle()
            updateArrows()
        }
    /**
     * Both bounds are computed once, during construction, from the initial month; for example,
     * March gives February and April. Later assignments to currentMonth do not move them.
     */
    val minimalMonth = currentMonth.minusMonths(1)
    val maximalMonth = currentMonth.plusMonths(1)

    var onCurrentMonthChangedListener: ((YearMonth) -> Unit) = { }

    /**
     * The setter does not run for the initial value, so the title and arrows are filled here,
     * after inflation has created the child views.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.month_selector_view, this, true)
        updateTitle()
        updateArrows()
        previousMonthButton.setOnClickListener(::onPreviousMonthClick)
        nextMonthButton.setOnClickListener(::onNextMonthClick)
    }

    private fun onPreviousMonthClick(view: View) {
        currentMonth = currentMonth.minusMonths(1)
        onCurrentMonthChangedListener(currentMonth)
    }

    private fun onNextMonthClick(view: View) {
        currentMonth = currentMonth.plusMonths(1)
        onCurrentMonthChangedListener(currentMonth)
    }

    private fun setArrowEnabled(button: ImageButton, enabled: Boolean) {
        if (enabled) {
            button.isEnabled = true
            button.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_55))
        } else {
            button.isEnabled = false
            button.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_20))
        }
    }

    /**
     * Each arrow is disabled only while the month equals its bound, for example previous in
     * February and next in April.
     */
    private fun updateArrows() {
        setArrowEnabled(
            previousMonthButton,
            currentMonth != minimalMonth
        )
        setArrowEnabled(
            nextMonthButton,
            currentMonth != maximalMonth
        )
    }

    private fun updateTitle() {
        // The month is turned into the 15th at midnight so the date-time formatter can render it
        // in the month-name format, and the result is then capitalized.
        title.text = DateFormatter.requireInstance().formatDateTimeWith(
            DateFormatter.Format.MONTH_NOMINATIVE,
            currentMonth.toLocalDate(15).toDateTime(LocalTime.MIDNIGHT)
        ).capitalize()
    }
}

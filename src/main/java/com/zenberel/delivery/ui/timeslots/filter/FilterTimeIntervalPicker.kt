/*
 * Bottom panel with two number pickers for a start and an end time in 30-minute steps. Both
 * pickers show picker indices turned into times by the replaceable `formatter`. Confirming turns
 * both indices back into times, passes them to onDateSelected and collapses the panel.
 */
package com.zenberel.delivery.ui.timeslots.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import app.core2.ViewIds
import org.joda.time.Duration
import org.joda.time.LocalTime
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.base.ui.views.NumberPickerView
import vn.mibetec.R

class FilterTimeIntervalPicker @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : BottomPanel(context, attrs, defStyleAttr) {

    /**
     * Receives since and until exactly as picked. They are not ordered against each other.
     */
    var onDateSelected: ((LocalTime, LocalTime) -> Unit)? = null

    private val step = Duration.standardMinutes(30)

    /**
     * Reads `formatter` at format time, so a formatter set after construction is used by later
     * redraws.
     */
    private val valueFormatter = IndexFormatter()

    private inner class IndexFormatter : NumberPickerView.Formatter {

        override fun format(value: Int): String {
            return formatter.invoke(indexAsLocalTime(value))
        }
    }

    var formatter: (LocalTime) -> String = { time -> time.toString("HH:mm") }

    init {
        LayoutInflater.from(context).inflate(R.layout.filter_time_interval_picker, this, true)

        findViewById<NumberPickerView>(ViewIds.sincePicker).let {
            it.minValue = 0
            // 48 half-hour steps cover index 0 (00:00) to 47 (47 × 30 min = 23:30).
            it.maxValue = 47
            it.setFormatter(valueFormatter)
        }
        findViewById<NumberPickerView>(ViewIds.untilPicker).let {
            it.minValue = 0
            it.maxValue = 47
            it.setFormatter(valueFormatter)
        }
        findViewById<Button>(ViewIds.confirmButton).apply {
            setOnClickListener { onConfirmClicked(it) }
        }
    }

    private fun indexAsLocalTime(index: Int): LocalTime {
        // Example: index 21 gives 21 × 1,800,000 ms, which is 10:30.
        return LocalTime.fromMillisOfDay(index.toLong() * step.millis)
    }

    fun setInterval(since: LocalTime, until: LocalTime) {
        // Integer division rounds down to a step: 10:45 gives index 21 (10:30), and midnight gives
        // 0.
        findViewById<NumberPickerView>(ViewIds.sincePicker).value = (since.millisOfDay / step.millis).toInt()
        findViewById<NumberPickerView>(ViewIds.untilPicker).value = (until.millisOfDay / step.millis).toInt()
    }

    private fun onConfirmClicked(view: View) {
        val since = indexAsLocalTime(findViewById<NumberPickerView>(ViewIds.sincePicker).value)
        val until = indexAsLocalTime(findViewById<NumberPickerView>(ViewIds.untilPicker).value)
        onDateSelected?.invoke(since, until)
        collapse(animated = true)
    }
}

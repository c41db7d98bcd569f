package ru.mibetec.ui.time_interval_picker

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

/**
 * The picker's three wheels (dates, start times, end times) and the chosen interval as its title.
 */
@AddToEndSingle
interface DateTimeIntervalPickerView : MvpView {
    fun setTitle(title: CharSequence)
    fun setDates(dates: List<Pair<LocalDate, CharSequence>>)
    fun scrollDatesTo(position: Int, smooth: Boolean)
    fun setStartTimes(times: List<Pair<LocalDateTime?, CharSequence>>)
    fun scrollStartTimesTo(position: Int, smooth: Boolean)
    fun setEndTimes(times: List<Pair<LocalDateTime, CharSequence>>)
    fun scrollEndTimesTo(position: Int, smooth: Boolean)
}

/*
 * The presenter calls the view through this class; every override packs its arguments into a
 * closure, tagged with the method name, and passes it to command.
 */
package ru.mibetec.ui.time_interval_picker

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

/**
 * Moxy view state: each call is kept under its method's name (only the latest one), and replayed to a view attached later.
 */
class DateTimeIntervalPickerViewState : MvpViewState<DateTimeIntervalPickerView>(), DateTimeIntervalPickerView {

    private fun command(tag: String, call: (DateTimeIntervalPickerView) -> Unit) {
        // With AddToEndSingleTagStrategy a new command drops any earlier one with the same tag, so
        // after two setDates calls only the second list is replayed, while scrollDatesTo is kept
        // apart.
        val command = object : ViewCommand<DateTimeIntervalPickerView>(tag, AddToEndSingleTagStrategy::class.java) {
            override fun apply(view: DateTimeIntervalPickerView) = call(view)
        }
        viewCommands.beforeApply(command)
        // Without an attached view the command is only stored; views attached later get it on
        // replay instead of now.
        if (hasNotView()) return
        // Each attached view gets the call, and afterApply then lets the strategy update the
        // stored commands.
        views.forEach(call)
        viewCommands.afterApply(command)
    }

    override fun setTitle(title: CharSequence) = command("setTitle") { it.setTitle(title) }
    override fun setDates(dates: List<Pair<LocalDate, CharSequence>>) = command("setDates") { it.setDates(dates) }
    override fun scrollDatesTo(position: Int, smooth: Boolean) = command("scrollDatesTo") { it.scrollDatesTo(position, smooth) }
    override fun setStartTimes(times: List<Pair<LocalDateTime?, CharSequence>>) = command("setStartTimes") { it.setStartTimes(times) }
    override fun scrollStartTimesTo(position: Int, smooth: Boolean) =
        command("scrollStartTimesTo") { it.scrollStartTimesTo(position, smooth) }
    override fun setEndTimes(times: List<Pair<LocalDateTime, CharSequence>>) = command("setEndTimes") { it.setEndTimes(times) }
    override fun scrollEndTimesTo(position: Int, smooth: Boolean) = command("scrollEndTimesTo") { it.scrollEndTimesTo(position, smooth) }
}

/*
 * Shows a calendar where the user picks extra days on which to repeat a time-slot booking. Each
 * tap and the book button are passed to the presenter, and the calendar is redrawn from the lists
 * the presenter sends back. Three fields hold the base day, the days that can be picked and the
 * days already picked. The calendar's day-state lambda reads these fields on every refresh, so
 * each setter stores its list before it calls refreshDayStates. The booking comes in as a
 * serializable argument and is read lazily the first time it is used.
 */
package com.zenberel.delivery.ui.timeslots.repeat_booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import clock.ServerClock
import com.zenberel.delivery.ui.timeslots.booking.TimeSlotBooking
import com.zenberel.delivery.ui.timeslots.list.TimeslotsListFragment
import com.zenberel.delivery.ui.timeslots.repeat_booking.calendar.DayState
import kotlinx.android.synthetic.main.timeslot_repeat_booking_fragment.*
import org.joda.time.LocalDate
import ru.mibetec.base.ui.alerts.AlertIcon
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.base.utils.withSerializableArgument
import ru.mibetec.model.analytics.screens.AnalyticsScreens
import ru.mibetec.model.analytics.screens.Screen
import vn.mibetec.R

class TimeslotRepeatBookingFragment :
    BasePresenterScreenFragment<TimeslotRepeatBookingView, TimeslotRepeatBookingPresenter>(),
    TimeslotRepeatBookingView {

    companion object {
        fun newInstance(booking: TimeSlotBooking): TimeslotRepeatBookingFragment {
            return TimeslotRepeatBookingFragment().withSerializableArgument(
                "time_slot_booking",
                booking
            )
        }
    }

    override val screen: Screen
        get() = AnalyticsScreens.TIMESLOT_REPEAT_BOOKING

    private var baseDate = ServerClock.today()
    private var availableDates = emptyList<LocalDate>()
    private var selectedDates = emptyList<LocalDate>()

    /**
     * Reading is deferred until first use, and requireArguments throws if the fragment was created
     * without the arguments that newInstance sets.
     */
    private val bookingLazy = lazy {
        requireArguments().getSerializable("time_slot_booking") as TimeSlotBooking
    }
    val booking by bookingLazy

    /**
     * Stores the days the calendar marks AVAILABLE, which are the dates of the booking's similar
     * time slots, and redraws the calendar.
     */
    override fun showSelectedDates(availableDates: List<LocalDate>) {
        this.availableDates = availableDates
        calendarView.refreshDayStates()
    }

    /**
     * Enables the book button; the presenter calls this while at least one day is picked.
     */
    override fun hideProgress() {
        bookButton.isEnabled = true
    }

    /**
     * Blocks touches and shows the progress bar in place of the book button while the booking
     * request runs.
     */
    override fun showLoading() {
        loadingV.blockTouches = true
        progressBar.visibility = View.VISIBLE
        bookButton.visibility = View.INVISIBLE
    }

    override fun showErrorMessage(message: String) {
        showAlert(
            icon = AlertIcon.Warning,
            message = message,
        )
    }

    override fun showTitle(title: String) {
        titleTv.text = title
    }

    /**
     * Stores the days the calendar marks SELECTED, which are the presenter's picked days in tap
     * order, and redraws the calendar.
     */
    override fun showAvailableDates(selectedDates: List<LocalDate>) {
        this.selectedDates = selectedDates
        calendarView.refreshDayStates()
    }

    /**
     * Undoes showLoading; the presenter calls this once the booking request ends, whether it
     * succeeded or failed.
     */
    override fun closeScreen() {
        loadingV.blockTouches = false
        progressBar.visibility = View.GONE
        bookButton.visibility = View.VISIBLE
    }

    /**
     * Success alert; dismissing it leaves this screen for the time-slot list.
     */
    override fun showEmptyState() {
        showAlert(
            icon = AlertIcon.Success,
            title = getString(R.string.repeat_booking_success_dialog_title),
            message = getString(R.string.repeat_booking_success_dialog_message),
            onDismiss = { openTimeslotsList() }
        )
    }

    /**
     * The base day is stored here for the day-state lambda and is also handed to the calendar view
     * itself.
     */
    override fun showStartDate(baseDate: LocalDate) {
        this.baseDate = baseDate
        calendarView.baseDay = baseDate
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.timeslot_repeat_booking_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activityBar.setTitle(R.string.repeat_booking_title)

        // The checks run in order, so the base day always wins, and a day that is both picked and
        // available shows as SELECTED.
        calendarView.dayStateProvider = {
            when {
                it == baseDate -> DayState.BASE_DAY
                it in selectedDates -> DayState.SELECTED
                it in availableDates -> DayState.AVAILABLE
                else -> DayState.UNAVAILABLE
            }
        }
        calendarView.onDayClickedListener = {
            presenter.onDayClicked(it)
        }
        // Booking never starts straight from this button; it only opens the confirmation dialog.
        bookButton.setOnClickListener {
            presenter.showConfirmationDialog()
        }
    }

    /**
     * Only the OK option starts booking; Cancel just closes the dialog and leaves the picked days
     * as they are.
     */
    override fun showDescription(title: String, message: String) {
        showAlert(
            title = title,
            message = message,
            positiveOption = AlertMessageOption(
                text = getString(R.string.generic_ok),
                style = AlertMessageOption.Style.PRIMARY,
                onClick = { presenter.bookTimeslots() }
            ),
            negativeOption = AlertMessageOption(
                text = getString(R.string.generic_cancel),
                style = AlertMessageOption.Style.FLAT
            )
        )
    }

    /**
     * Disables the book button; the presenter calls this when no day is picked.
     */
    override fun showContent() {
        bookButton.isEnabled = false
    }

    private fun openTimeslotsList() {
        // Pops back to the time-slot list fragment's entry and keeps that entry, since the
        // inclusive flag is false.
        getRouter().popBackStackTo(TimeslotsListFragment::class.simpleName ?: "undefined", false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Keeps the days the user picked for repeating a booking and drives the view from them. On attach
 * it clears the repository cache, then pushes the work-time title, start day, calendar lists and
 * button state. Each day tap toggles that day in selectedDates and re-sends the list. Booking is a
 * two-step process: showConfirmationDialog lists the picked days, and the dialog's OK calls
 * bookTimeslots. That call sends one similar slot per picked day and then, on the main thread,
 * reports either success or an error message.
 */
package com.zenberel.delivery.ui.timeslots.repeat_booking

import app.core.Schedulers
import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import com.zenberel.delivery.model.timeslots.local.BookingError
import com.zenberel.delivery.model.timeslots.local.BookingException
import com.zenberel.delivery.model.timeslots.local.SimilarTimeslot
import com.zenberel.delivery.ui.timeslots.booking.TimeSlotBooking
import org.joda.time.LocalDate
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BasePresenter
import ru.mibetec.base.utils.toLowerUs
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.TimeSlotRepeatedEvent
import vn.mibetec.R

class TimeslotRepeatBookingPresenter(
    private val booking: TimeSlotBooking,
    private val timeslotsProvider: TimeslotsRepository,
    private val dateFormatter: DateFormatter2,
    private val strings: StringResources
) : BasePresenter<TimeslotRepeatBookingView>() {

    /**
     * Keeps tap order, which the confirmation text and the booked slots follow; toggling keeps out
     * duplicates.
     */
    private val selectedDates = arrayListOf<LocalDate>()

    private fun onBookingFinished() {
        view!!.closeScreen()
    }

    /**
     * Number counts the slots sent, so three picked days report 3.
     */
    private fun onBookingSucceeded(timeslotsToBook: List<SimilarTimeslot>) {
        Analytics.track(
            TimeSlotRepeatedEvent(
                date = booking.startDateTime.toLocalDate(),
                type = booking.mode.name.toLowerUs(),
                number = timeslotsToBook.count(),
            )
        )
        view!!.showEmptyState()
    }

    /**
     * One listed error is enough to choose the no-longer-available message; any other error list,
     * even an empty one, gets the generic message.
     */
    private fun onBookingFailed(e: Throwable?) {
        val errors = (e as BookingException).errors
        // Errors meaning the timeslot can no longer be booked
        val isNoLongerAvailabilityError = errors.any {
            it in listOf(
                BookingError.TIME_SLOT_NOT_FOUND,
                BookingError.TIME_SLOT_OVERBOOKED,
                BookingError.TIME_SLOT_ALREADY_STARTED,
                BookingError.TIME_SLOT_START_SOON,
                BookingError.TIME_SLOT_INTERSECT_WITH_CONTRACTS,
                BookingError.TIME_SLOT_INTERSECT_WITH_ACTIVE_ORDERS,
                BookingError.TIME_SLOT_INTERSECT_WITH_ACTIVE_BATCHES,
                BookingError.TIME_SLOT_ALLOWED_SELF_EMPLOYED_NON_CASH_COURIERS_ONLY,
                BookingError.TIME_SLOT_ALLOWED_TRAINED_AS_DEDICATED_COURIERS_ONLY
            )
        }
        if (isNoLongerAvailabilityError) {
            view!!.showErrorMessage(strings.getString(R.string.repeat_booking_error_no_longer_available))
        } else {
            view!!.showErrorMessage(strings.getString(R.string.repeat_booking_error_unknown))
        }
    }

    private fun updateBookButton() {
        if (selectedDates.isNotEmpty()) {
            view?.hideProgress()
        } else {
            view?.showContent()
        }
    }

    /**
     * Every similar slot's date is pickable, and selectedDates goes out as the picked set.
     */
    private fun updateCalendar() {
        view?.showSelectedDates(booking.similarTimeSlots.map { it.date })
        view?.showAvailableDates(selectedDates)
    }

    private fun updateWorkTime() {
        val startTime = dateFormatter.formatDateTimeWith(DateFormatter.Format.TIME, booking.startDateTime)
        val finishTime = dateFormatter.formatDateTimeWith(DateFormatter.Format.TIME, booking.finishDateTime)
        view?.showTitle(
            strings.format(
                R.string.repeat_booking_work_time,
                startTime,
                finishTime
            )
        )
    }

    fun showConfirmationDialog() {
        // Two picked days give two long dates without a year, joined by ", " in tap order.
        val daysString = selectedDates.joinToString(", ") {
            dateFormatter.formatLocalDate(DateFormatter.Format.DATE_LONG_NO_YEAR, it)
        }
        val startTime = dateFormatter.formatDateTimeWith(DateFormatter.Format.TIME, booking.startDateTime)
        val finishTime = dateFormatter.formatDateTimeWith(DateFormatter.Format.TIME, booking.finishDateTime)
        view!!.showDescription(
            strings.getString(R.string.repeat_booking_confirmation_dialog_title),
            strings.format(
                R.string.repeat_booking_confirmation_dialog_message,
                startTime,
                finishTime,
                daysString,
            )
        )
    }

    fun bookTimeslots() {
        // first needs a similar slot on each picked day and throws otherwise.
        val timeslotsToBook = selectedDates.map { day -> booking.similarTimeSlots.first { it.date == day } }
        // error throws IllegalStateException when the booking has no contract id.
        val contractId = booking.contractId ?: error("we should be there only with active contract")
        view!!.showLoading()
        // Only a copy with the picked slots is sent, so the booking itself is unchanged. doFinally
        // runs after both outcomes, so the loading state is always undone.
        addDisposable(
            timeslotsProvider.bookSimilarTimeslots(contractId.value, booking.copy(similarTimeSlots = timeslotsToBook))
                .observeOn(Schedulers.getMainThreadScheduler())
                .doFinally { onBookingFinished() }
                .subscribe({ onBookingSucceeded(timeslotsToBook) }, { onBookingFailed(it) })
        )
    }

    /**
     * Tapping the same day twice leaves it unpicked.
     */
    fun onDayClicked(day: LocalDate) {
        if (day in selectedDates) {
            selectedDates.remove(day)
        } else {
            selectedDates.add(day)
        }
        view?.showAvailableDates(selectedDates)
        updateBookButton()
    }

    /**
     * On first attach nothing is picked, so the button starts disabled; a later attach keeps the
     * earlier picks.
     */
    override fun onViewAttached(view: TimeslotRepeatBookingView) {
        timeslotsProvider.clearCache()
        updateWorkTime()
        view.showStartDate(booking.startDateTime.toLocalDate())
        updateCalendar()
        updateBookButton()
    }
}

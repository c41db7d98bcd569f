/*
 * Drives the screen where a user picks start and finish key points for one time slot and then
 * books it. When a view attaches, the presenter fills header texts from the slot's dates and,
 * until a load has succeeded, loads start and finish places together. handleSearchResult stores
 * both lists, preselects a point where it can, and tells the view what to show. The selections
 * live in startPlace and finishPlace, which onContinueClicked checks before it either shows a
 * confirm dialog or calls bookTimeSlot. Booking runs the repository call, then fetches an
 * onboarding into onboardingInfo, which onCloseClicked later passes to the view.
 */
package com.zenberel.delivery.ui.timeslots.booking

import com.zenberel.delivery.model.ab.local.ContractBookingTest
import com.zenberel.delivery.model.onboarding.local.OnboardingDisplayLocation
import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import com.zenberel.delivery.model.timeslots.local.BookingException
import com.zenberel.delivery.model.timeslots.local.Place
import com.zenberel.delivery.model.timeslots.local.PlaceType
import com.zenberel.delivery.model.timeslots.local.QueryResult as PlacesResult
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import app.core.Schedulers
import io.reactivex.disposables.Disposable
import app.onboarding.data.OnboardingProvider
import onboardingmodel.Onboarding
import app.registration.di.AbTestingProvider
import logging.Logger
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.legacy_error.LegacyApiException
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseViewPresenter
import ru.mibetec.base.utils.CourierChangedEvent
import ru.mibetec.base.utils.isNotZero
import ru.mibetec.base.utils.toLowerUs
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.TimeSlotBookedEvent
import ru.mibetec.model.analytics.events.TimeSlotKeyPointSelectedEvent
import vn.mibetec.R

class TimeSlotBookingPresenter(
    private val timeSlotBooking: TimeSlotBooking,
    private val timeslotsProvider: TimeslotsRepository,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val dateFormatter: DateFormatter2,
    private val abTestingProvider: AbTestingProvider,
    private val onboardingProvider: OnboardingProvider,
    private val strings: StringResources
) : BaseViewPresenter<TimeslotBookingView>() {

    /**
     * Set once both place lists have loaded successfully; onViewAttached skips loading while it is
     * true, so a re-attached view reuses the stored places.
     */
    private var started = false

    /**
     * Assigned only in handleSearchResult; filterPlaces and resetPlaces read it, so calling them
     * before a successful load throws UninitializedPropertyAccessException.
     */
    private lateinit var startPlaces: List<Place>

    /**
     * Current start choice; handleSearchResult falls back to it when neither a single place nor a
     * preset id decides the start point.
     */
    private var startPlace: Place? = null

    private lateinit var finishPlaces: List<Place>

    /**
     * May stay null for slots that need only a start point; bookTimeSlot passes it on as is.
     */
    private var finishPlace: Place? = null

    /**
     * Filled by loadOnboarding after a booking; it stays null when no onboarding was found or the
     * fetch failed.
     */
    private var onboardingInfo: Onboarding? = null

    /**
     * Built once from the slot id, so every fetch asks for the onboarding tied to this slot.
     */
    private val onboardingLocation =
        OnboardingDisplayLocation.AfterContract(timeSlotBooking.id)

    // Loads the onboarding to show after booking; a missing onboarding or a failure is not an error
    private fun loadOnboarding(): Completable =
        onboardingProvider
            .fetchOnboarding(onboardingLocation)
            .map { CourierChangedEvent(it) }
            .switchIfEmpty(Maybe.just(CourierChangedEvent<Onboarding>(null)))
            .toSingle()
            .doOnSuccess { onboardingInfo = it.value }
            .onErrorResumeNext(Single.just(CourierChangedEvent<Onboarding>(null)))
            .ignoreElement()

    /**
     * Logs the failure, then looks only at the first error code of a LegacyApiException; any other
     * throwable, a null or empty error list, or a first code other than ORDER_NOT_FOUND just hides
     * the keyboard.
     */
    private fun handleError(throwable: Throwable) {
        Logger.error("TimeslotBookingPresenter", "failure", throwable)
        val error = (throwable as? LegacyApiException)?.errors?.firstOrNull()
        if (error == Consts.Errors.ORDER_NOT_FOUND)
            view?.showMessage(strings.getString(R.string.timeslot_not_found))
        else
            view?.hideKeyboard()
    }

    /**
     * Places are stored only when both results are Success; otherwise the first Error found, start
     * before finish, goes to handleError, and a pair with no Error that is not all Success throws
     * IllegalStateException from error().
     */
    private fun handleSearchResult(
        startResult: PlacesResult,
        finishResult: PlacesResult
    ) {
        if (startResult is PlacesResult.Success &&
            finishResult is PlacesResult.Success
        ) {

            startPlaces = startResult.places
            finishPlaces = finishResult.places
            started = true

            // Order of choice: a one-place list wins, then the preset startKeyPointId is looked up
            // in the fresh list, then the earlier selection. With three places and a preset id
            // matching the second, the second is chosen; if the preset id matches none, the start
            // becomes null.
            startPlace =
                when {
                    startPlaces.size == 1 -> startPlaces.first()
                    timeSlotBooking.startKeyPointId != null ->
                        startResult.places.firstOrNull { it.id == timeSlotBooking.startKeyPointId.value }
                    else -> startPlace
                }

            // The finish side has no preset id, so only a one-place list or the earlier choice
            // decides it.
            finishPlace =
                when {
                    finishPlaces.size == 1 -> finishPlaces.first()
                    else -> finishPlace
                }

            view?.let {
                startPlace?.let { place -> it.showSelectedPlace(place) }
                finishPlace?.let { place -> it.showPlace(place) }
                // The list is shown only when both sides have places; an empty list on either side
                // leads to hideKeyboard instead.
                if (startResult.places.isNotEmpty() && finishResult.places.isNotEmpty()) {
                    it.showTimeslotsList()
                } else {
                    it.hideKeyboard()
                }
            }
            return
        }

        when {
            startResult is PlacesResult.Error -> handleError(startResult.throwable)
            finishResult is PlacesResult.Error -> handleError(finishResult.throwable)
            else -> error { "params $startResult and $finishResult can't be handled" }
        }
    }

    /**
     * Called after each selection change, each one-place reset and on restore; showEmptyState is
     * added only for start-only slots, as in onViewAttached.
     */
    private fun updateSelectionState() {
        view?.showRetry()
        if (timeSlotBooking.isNeedOnlyStartedGeoKeypoint) {
            view?.showEmptyState()
        }
    }

    /**
     * Single.zip emits once both queries succeed, so handleSearchResult always gets a matched
     * pair; if either Single fails, its throwable goes straight to handleError instead of arriving
     * as a PlacesResult.Error. The handlers run on the main-thread scheduler, where they update
     * the view.
     */
    private fun loadPlaces() {
        val placesSubscription =
            Single.zip(
                timeslotsProvider.observePlaces(timeSlotBooking.id.value, PlaceType.START),
                timeslotsProvider.observePlaces(timeSlotBooking.id.value, PlaceType.FINISH)
            ) { searchResult: PlacesResult, searchResult2: PlacesResult ->
                searchResult to searchResult2
            }
                .observeOn(Schedulers.getMainThreadScheduler())
                .doOnSubscribe { view?.hideProgress() }
                .subscribe(
                    { handleSearchResult(it.first, it.second) },
                    { handleError(it) }
                )
        placesSubscription.addDisposable()
    }

    private fun onBookingStarted(disposable: Disposable) {
        view?.showSuccess()
    }

    private fun onBookingFinished() {
        view?.finishScreen()
    }

    /**
     * Runs only after the booking and the onboarding fetch have both completed, so onboardingInfo
     * is already set. The message gives the slot date plus its start and end times; for start-only
     * slots a second line names the chosen start place, and that line is left out when startPlace
     * is null.
     */
    private fun onBookingSuccess() {
        Analytics.track(
            TimeSlotBookedEvent(
                timeSlotBooking.startDateTime.toLocalDate(),
                timeSlotBooking.mode.name.toLowerUs()
            )
        )

        val date =
            dateFormatter.formatDateTimeWith(
                DateFormatter.Format.DATE_SMART,
                timeSlotBooking.startDateTime
            )
        val startTime =
            dateFormatter.formatDateTimeWith(
                DateFormatter.Format.TIME,
                timeSlotBooking.startDateTime
            )
        val endTime =
            dateFormatter.formatDateTimeWith(
                DateFormatter.Format.TIME,
                timeSlotBooking.finishDateTime
            )

        val geoKeyPoint =
            if (timeSlotBooking.isNeedOnlyStartedGeoKeypoint) {
                startPlace?.name
            } else {
                null
            }

        val message =
            buildString {
                append(
                    strings.format(
                        R.string.timeslot_booking_sent_success,
                        date,
                        startTime,
                        endTime
                    )
                )
                if (geoKeyPoint != null) {
                    append("\n")
                    append(
                        strings.format(R.string.geo_keypoint_around_area, geoKeyPoint)
                    )
                }
            }

        view!!.showTimeRange(strings.getString(R.string.success), message)
    }

    /**
     * Each error name is lowercased and mapped to a translation, and names with none are dropped.
     * The texts found are joined with the default ", " separator, so translations "A" and "B" give
     * "A, B". When none are found or the result is blank, the generic booking error text is shown.
     */
    private fun onBookingError(throwable: Throwable) {
        val error = throwable as BookingException

        val messages =
            error.errors.mapNotNull {
                strings.getTranslation(it.name.toLowerUs())
            }
        val nonEmptyMessage = messages.toList().joinToString().ifBlank { null }

        view?.showWarning(
            nonEmptyMessage
                ?: strings.getString(R.string.timeslot_booking_sent_error)
        )
    }

    /**
     * A start point is always required, but a finish point only when the slot needs more than the
     * start. Under WARNING_AFTER_PARAMETERS a confirm dialog replaces direct booking, and only for
     * slots that are not yet booked or are cancelled, so a booked, active slot gets no action. Any
     * other variant books at once.
     */
    fun onContinueClicked() {
        if (startPlace == null) {
            view?.showWarning(strings.getString(R.string.timeslots_select_start_point))
            return
        }
        if (!timeSlotBooking.isNeedOnlyStartedGeoKeypoint && finishPlace == null) {
            view?.showWarning(strings.getString(R.string.timeslots_select_end_point))
            return
        }
        if (abTestingProvider.contractBooking == ContractBookingTest.WARNING_AFTER_PARAMETERS) {
            if (!timeSlotBooking.isBooked || timeSlotBooking.isCancelled) {
                val bookingTime =
                    strings.format(
                        R.string.timeslot_time_format,
                        dateFormatter.formatDateTimeWith(
                            DateFormatter.Format.TIME,
                            timeSlotBooking.startDateTime
                        ),
                        dateFormatter.formatDateTimeWith(
                            DateFormatter.Format.TIME,
                            timeSlotBooking.finishDateTime
                        )
                    )
                // The fee paragraph is added when either fee is non-zero and always prints both
                // amounts, so a zero abandon fee next to a non-zero late fee still shows both.
                val description =
                    buildString {
                        append(strings.getString(R.string.timeslots_take_description))
                        val abandonFee = timeSlotBooking.contractAbandonFee
                        val lateAbandonFee = timeSlotBooking.contractLateAbandonFee
                        if (abandonFee.isNotZero() || lateAbandonFee.isNotZero()) {
                            append(
                                strings.format(
                                    R.string.timeslots_take_description_abandon_fee,
                                    currencyFormatUtils.format(abandonFee),
                                    currencyFormatUtils.format(lateAbandonFee)
                                )
                            )
                        }
                    }
                view!!.showConfirmDialog(bookingTime, description)
            }
        } else {
            bookTimeSlot()
        }
    }

    /**
     * startPlace must be set, which onContinueClicked checks; a direct call without it throws
     * NullPointerException. The onboarding fetch starts only after the booking completes and never
     * fails the chain, so errors that reach onBookingError come from the booking call. doFinally
     * calls onBookingFinished after the success or error handler has run, or on disposal.
     */
    fun bookTimeSlot() {
        val subscription =
            timeslotsProvider
                .bookTimeslot(timeSlotBooking.id.value, startPlace!!, finishPlace)
                .andThen(loadOnboarding())
                .observeOn(Schedulers.getMainThreadScheduler())
                .doOnSubscribe { onBookingStarted(it) }
                .doFinally { onBookingFinished() }
                .subscribe(
                    { onBookingSuccess() },
                    { onBookingError(it) }
                )
        subscription.addDisposable()
    }

    /**
     * The onboarding goes to the view only when one was loaded after a successful booking.
     */
    fun onCloseClicked() {
        onboardingInfo?.let { view?.showTimeslot(it) }
        view?.showProgress()
    }

    /**
     * Re-sends the stored selections, null included, so a recreated view matches the presenter
     * state.
     */
    fun onRestoreState() {
        updateSelectionState()

        view?.showSelectedPlace(startPlace)
        view?.showPlace(finishPlace)
    }

    /**
     * Any type other than START is treated as the finish side.
     */
    fun onPlaceSelected(place: Place, placeType: PlaceType) {
        Analytics.track(TimeSlotKeyPointSelectedEvent.instance)

        if (placeType == PlaceType.START) {
            startPlace = place
            view?.showSelectedPlace(startPlace)
        } else {
            finishPlace = place
            view?.showPlace(finishPlace)
        }

        updateSelectionState()
    }

    /**
     * Matches the name as a case-insensitive substring against the full stored list, so each call
     * filters from scratch; an empty filter returns every place.
     */
    fun filterPlaces(filter: String, placeType: PlaceType) {
        val places =
            when (placeType) {
                PlaceType.START -> startPlaces
                PlaceType.FINISH -> finishPlaces
            }

        view?.showPlaces(places.filter { it.name.contains(filter, true) })
    }

    /**
     * A side with exactly one place keeps its preselected point, so the reset only refreshes the
     * state there. On other sides only the view's selection is cleared and the full list shown,
     * while the stored choice stays until a new place is selected.
     */
    fun resetPlaces(placeType: PlaceType) {
        if (placeType == PlaceType.START && startPlaces.size == 1) {
            updateSelectionState()
            return
        }

        if (placeType == PlaceType.FINISH && finishPlaces.size == 1) {
            updateSelectionState()
            return
        }

        view?.showPlaceType(placeType)

        when (placeType) {
            PlaceType.START -> {
                view?.showSelectedPlace(null)
                view?.showPlaces(startPlaces)
            }
            PlaceType.FINISH -> {
                view?.showPlace(null)
                view?.showPlaces(finishPlaces)
            }
        }
    }

    /**
     * Loads even when started is already true; handleSearchResult then keeps earlier selections
     * unless a one-place list or the preset start id replaces them.
     */
    fun reloadPlaces() {
        loadPlaces()
    }

    /**
     * Runs on every attach: the header shows the week day and the smart date of the start joined
     * by ", ", plus the start-to-finish time range. Places are loaded only until one load has
     * succeeded.
     */
    override fun onViewAttached(view: TimeslotBookingView) {
        view.showError(strings.getString(R.string.timeslots_places_screen_title))

        val geoKeyPointTitle =
            if (timeSlotBooking.isNeedOnlyStartedGeoKeypoint) {
                strings.getString(R.string.timeslots_places_title_geo_keypoint)
            } else {
                strings.getString(R.string.timeslots_places_title)
            }
        view.showDate(geoKeyPointTitle)

        val startDateTime = timeSlotBooking.startDateTime

        view.showTitle(
            dateFormatter.formatDateTimeWith(
                DateFormatter.Format.WEEK_DAY,
                startDateTime
            ) +
                ", " + // delimiter
                dateFormatter.formatDateTimeWith(
                    DateFormatter.Format.DATE_SMART,
                    startDateTime
                )
        )

        view.showPrice(
            strings.format(
                R.string.timeslot_time_short_format,
                dateFormatter.formatDateTimeWith(
                    DateFormatter.Format.TIME,
                    timeSlotBooking.startDateTime
                ),
                dateFormatter.formatDateTimeWith(
                    DateFormatter.Format.TIME,
                    timeSlotBooking.finishDateTime
                )
            )
        )

        if (timeSlotBooking.isNeedOnlyStartedGeoKeypoint) {
            view.showEmptyState()
        }

        if (!started) {
            loadPlaces()
        }
    }
}

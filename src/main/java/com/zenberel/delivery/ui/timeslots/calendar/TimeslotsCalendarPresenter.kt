/*
 * Shows a time-slot calendar covering the weeks around today, loading it through calendarProvider
 * and drawing either week rows or an empty-state message. All drawing is driven by the observable
 * state: each assignment redraws, then tries to open the slot or contract asked for. Attaching the
 * view clears the slot cache, listens for courier updates, refreshes the contract and starts a
 * load. A load sets isFetchingCalendar, and its success or failure clears the flag and stores the
 * calendar or the first error code.
 */
package com.zenberel.delivery.ui.timeslots.calendar

import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsArg
import com.zenberel.delivery.ui.timeslots.empty.TimeslotsEmptyMessageView
import app.region.RegionProvider
import timeslots.calendar.model.WeekItem
import app.contract.dao.ContractRepository
import timeslot.TimeSlotCalendar
import timeslot.TimeSlotCalendarLoader
import clock.TimeProvider
import contract.ContractId
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseViewPresenter
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.model.courier.local.models.RussianSelfEmployedStatus
import ru.mibetec.model.shared.timeslots.TimeSlotId
import vn.mibetec.R
import kotlin.properties.Delegates
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.Weeks
import java.util.concurrent.Executor

class TimeslotsCalendarPresenter(
    id: TimeSlotId?,
    contractId: ContractId?,
    private val courierInfo: ContractRepository,
    private val currencyFormatter: CurrencyFormatUtils,
    private val resources: StringResources,
    private val timeSlotsCache: TimeslotsRepository,
    private val firstDayOfWeek: Int,
    private val courier: CourierWrapper,
    private val timeSlotsRepository: RegionProvider,
    private val calendarProvider: TimeSlotCalendarLoader,
    private val clock: TimeProvider,
    private val executor: Executor
) : BaseViewPresenter<TimeslotsCalendarView>() {

    /**
     * Span on each side of the current week. Loading uses weekStart minus and plus four weeks, and
     * drawing builds 4 * 2 = 8 week rows from the same start.
     */
    private val window = Weeks.weeks(4)

    // Every state change re-renders the calendar and then opens the requested slot or contract, if any.
    private var state: State by Delegates.observable(
        State(
            calendar = TimeSlotCalendar(clock.today(), clock.today()),
            initialTimeSlotId = id,
            initialContractId = contractId
        )
    ) { _, _, newState ->
        renderCalendar(newState)
        applyState(newState)
    }

    /**
     * Only finished courier updates matter here; they recompute the refresh indicator, because it
     * depends on both the view and the last error.
     */
    private val updatableListener = object : Updatable.UpdateListener {
        override fun onUpdateComplete2(updatable: Updatable) {
            updateProgress()
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {}

        override fun onUpdateStarted(updatable: Updatable) {}
    }

    private data class State(
        val calendar: TimeSlotCalendar,
        val initialTimeSlotId: TimeSlotId?,
        val initialContractId: ContractId?,
        val isFetchingCalendar: Boolean = false,
        val lastUpdateError: ApiErrorCode? = null
    )

    private fun applyState(newState: State) {
        /**
         * Nothing was asked for, so there is nothing to open.
         */
        if (newState.initialTimeSlotId == null && newState.initialContractId == null) return

        /**
         * A day qualifies if a booked slot matches the slot id, or a contract matches either id;
         * with no such day the ids stay pending for a later calendar.
         */
        val dayWithSlots = newState.calendar.days.values.firstOrNull { day ->
            day.bookedTimeSlots.any { it.timeSlotId == newState.initialTimeSlotId } ||
                    day.contracts.any {
                        it.timeSlotId == newState.initialTimeSlotId || it.id == newState.initialContractId
                    }
        } ?: return

        val selectedShortTimeSlot =
            dayWithSlots.bookedTimeSlots.firstOrNull {
                it.timeSlotId == newState.initialTimeSlotId || it.contractId == newState.initialContractId
            }
        val selectedContract =
            dayWithSlots.contracts.firstOrNull {
                it.timeSlotId == newState.initialTimeSlotId || it.id == newState.initialContractId
            }
        /**
         * A matching contract wins over a matching booked slot on the same day.
         */
        val arg = when {
            selectedContract != null -> TimeslotDetailsArg.fromId(selectedContract.id.value)
            selectedShortTimeSlot != null -> TimeslotDetailsArg.create(selectedShortTimeSlot.timeSlotId.value)
            else -> null
        }

        /**
         * Without a view the ids are kept, so a later state change retries.
         */
        val view = view ?: return
        /**
         * The ids are cleared before opening. This assignment re-enters renderCalendar and
         * applyState, which stops at the null check, so the slot opens only once.
         */
        state = state.copy(initialTimeSlotId = null, initialContractId = null)

        if (arg == null) {
            view.showTitle(resources.getString(R.string.timeslot_not_found))
        } else {
            view.showSelectedDate(dayWithSlots.date)
            // Details are handed to the executor after the date is selected, rather than shown
            // inline.
            executor.execute {
                view.showDetails(arg)
            }
        }
    }

    private fun renderCalendar(newState: State) {
        // Runs even without a view, since updateProgress itself checks for the view.
        updateProgress()
        val view = view ?: return
        // During a load only the details are hidden; the previous rows or message stay on screen.
        if (newState.isFetchingCalendar) {
            view.hideDetails()
            return
        }

        // Rows need both availability and a load with no error; otherwise an empty message is
        // chosen from the error code.
        if (newState.calendar.hasAvailability() && newState.lastUpdateError == null) {
            val weeks = ArrayList<WeekItem>()
            // With today in week W, rows run from W-4 to W+3. Index 4 is W, and window.weeks (4)
            // is passed along with the rows.
            val first = getWeekStart(clock.today()).minus(window)
            for (index in 0 until window.getWeeks() * 2) {
                val week = first.plus(Weeks.weeks(index))
                val item = WeekItem(
                    week,
                    clock.today(),
                    newState.calendar,
                    currencyFormatter,
                    resources,
                    timeSlotsRepository
                )
                weeks.add(item)
            }
            view.showDays(weeks, window.weeks)
        } else {
            val emptyMessage: TimeslotsEmptyMessageView.Message
            when (newState.lastUpdateError) {
                ApiErrorCode.TIME_SLOTS_UNAVAILABLE_FOR_CASH_COURIERS -> {
                    val text = TimeslotsEmptyMessageView.Message(
                        resources.getString(R.string.timeslots_empty_only_for_cashless_title),
                        resources.getString(R.string.timeslots_empty_only_for_cashless_msg),
                        when (courier.model.russianSelfEmployedStatus) {
                            // The cashless-settings button is left out when self-employment is
                            // unavailable to the courier.
                            RussianSelfEmployedStatus.UNAVAILABLE -> null
                            else -> TimeslotsEmptyMessageView.Action.SETTINGS_CASHLESS
                        }
                    )
                    emptyMessage = text
                }

                ApiErrorCode.COURIER_INSUFFICIENT_BALANCE_FOR_TIME_SLOTS -> {
                    val text = TimeslotsEmptyMessageView.Message(
                        resources.getString(R.string.empty_timeslots_title),
                        resources.getString(R.string.timeslots_insufficient_balance),
                        TimeslotsEmptyMessageView.Action.ORDERS
                    )
                    emptyMessage = text
                }

                else -> {
                    // Fallback for no availability, unknown and network errors: the message names
                    // how far ahead slots become visible.
                    val text = TimeslotsEmptyMessageView.Message(
                        resources.getString(R.string.empty_timeslots_title),
                        resources.format(
                            R.string.empty_timeslots_message,
                            formatDays(newState.calendar.timeSlotVisibilityDaysCount)
                        ),
                        TimeslotsEmptyMessageView.Action.ORDERS
                    )
                    emptyMessage = text
                }
            }

            view.showEmptyMessage(emptyMessage)
        }
    }

    private fun loadCalendar() {
        // Stops a second load from starting while one is running.
        if (state.isFetchingCalendar) return
        val weekStart = getWeekStart(clock.today())
        // Same eight-week range as drawn, e.g. a week starting on the 29th loads from the 1st to
        // the 26th of the next month.
        val start = weekStart.minus(window)
        val end = weekStart.plus(window)
        // Setting the flag redraws at once, hiding details while the load runs.
        state = state.copy(isFetchingCalendar = true)
        calendarProvider.loadCalendar(start, end)
            .applySchedulers()
            .subscribe(
                { calendar -> onCalendarLoaded(calendar) },
                { error -> onCalendarError(error) }
            )
            .addDisposable()
    }

    private fun onCalendarLoaded(calendar: TimeSlotCalendar) {
        state = state.copy(isFetchingCalendar = false, calendar = calendar, lastUpdateError = null)
    }

    private fun onCalendarError(e: Throwable) {
        // Any non-API failure, or an API error with no codes, is stored as UNKNOWN_ERROR.
        val error = (e as? ApiException)?.error?.errorCodes?.firstOrNull() ?: ApiErrorCode.UNKNOWN_ERROR
        state = state.copy(isFetchingCalendar = false, lastUpdateError = error)
    }

    private fun getWeekStart(date: LocalDate): LocalDate {
        var day = date
        // Steps back one day at a time. firstDayOfWeek must be a Joda day number from 1 to 7 or
        // the loop never ends; e.g. Thursday (4) with a Monday (1) start steps back three days.
        while (day.dayOfWeek != firstDayOfWeek) {
            day = day.minusDays(1)
        }
        return day
    }

    private fun formatDays(days: Days): CharSequence {
        // Whole weeks use week plurals: 14 days gives 2 weeks, while 10 and 0 days use day
        // plurals.
        return if (days.days != 0 && days.days % 7 == 0) {
            resources.getPlural(
                days.toStandardWeeks().weeks,
                R.string.week_1,
                R.string.week_2_4,
                R.string.week_5_0
            )
        } else {
            resources.getPlural(
                days.days,
                R.string.days_1,
                R.string.days_2_4,
                R.string.days_5_0
            )
        }
    }

    private fun isRecoverableError(error: ApiErrorCode?): Boolean {
        // A stored specific server code counts as recoverable; null, unknown and network errors do
        // not.
        return error != null && error != ApiErrorCode.UNKNOWN_ERROR && error != ApiErrorCode.NETWORK_ERROR
    }

    private fun updateProgress() {
        // Refreshing stays on unless the last error is recoverable, e.g. NETWORK_ERROR keeps it on
        // and an insufficient-balance code turns it off.
        view?.setRefreshing(!isRecoverableError(state.lastUpdateError))
    }

    override fun onViewAttached(view: TimeslotsCalendarView) {
        // The cache is cleared before the listener and load start, so the new calendar is not
        // mixed with older slot data.
        timeSlotsCache.clearCache()
        courier.addOnUpdateListener(updatableListener)
        updateProgress()
        courierInfo.refreshContract()
        calendarProvider.markViewed()
        loadCalendar()
    }

    override fun onViewDetached() {
        courier.removeOnUpdateListener(updatableListener)
        // Clears the fetch flag so the guard in loadCalendar lets the next attach or visibility
        // change load again.
        state = state.copy(isFetchingCalendar = false)
    }

    fun setVisible(visible: Boolean) {
        if (visible) loadCalendar()
    }

    fun selectTimeSlot(id: TimeSlotId?) {
        // The assignment triggers an immediate attempt to find and open this slot in the current
        // calendar.
        state = state.copy(initialTimeSlotId = id)
    }

    fun getSelectedTimeSlotId(): TimeSlotId? {
        return state.initialTimeSlotId
    }

    fun handleEmptyAction(action: TimeslotsEmptyMessageView.Action) {
        when (action) {
            TimeslotsEmptyMessageView.Action.ORDERS -> {
                // Needs an attached view; the !! throws otherwise.
                view!!.hideLoading()
            }

            TimeslotsEmptyMessageView.Action.SETTINGS_CASHLESS -> {
                view!!.showLoading()
            }
        }
    }

    fun selectDate(date: LocalDate) {
        val day = state.calendar.days[date]

        // Dates outside the loaded calendar, or days with no slots or contracts, are ignored.
        if (day?.hasAnyTimeSlotsOrContracts() == true) {
            view!!.showSelectedDate(date)
        }
    }
}

/*
 * Presenter for the shift details screen, which turns a loaded shift into list rows, footer
 * buttons and a fee hint. All display goes through one State value (Initial, Details or Failure),
 * and every assignment to it redraws the view. Details are fetched through the mapper on attach,
 * on retry, on certain push notifications, and from a periodic timer tick around the shift start.
 * Footer taps come back through handleAction, which opens dialogs. The abandon and confirm calls
 * run repository requests behind a loading indicator. Attaching registers a push listener and
 * starts the timer, and detaching unregisters the listener.
 */
package com.zenberel.delivery.ui.timeslots.details

import android.os.Handler
import appconfig.AppConfigRepository
import clock.ServerClock
import com.zenberel.delivery.model.onboarding.local.OnboardingDisplayLocation
import com.zenberel.delivery.model.timeslots.CancellationConfirmationMessageSpec
import com.zenberel.delivery.model.timeslots.TimeslotsRepository
import com.zenberel.delivery.model.timeslots.getTransportTypeIcon
import com.zenberel.delivery.model.timeslots.local.Timeslot
import com.zenberel.delivery.model.timeslots.local.TimeslotDetails
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract
import com.zenberel.delivery.notifications.push_services.local.NotificationType
import com.zenberel.delivery.ui.adapters.items.confirmation.ConfirmationHintItem
import com.zenberel.delivery.ui.adapters.items.onboarding.OnboardingItem
import com.zenberel.delivery.ui.adapters.items.priceheader.PriceHeaderViewItem
import com.zenberel.delivery.ui.adapters.items.retry.RetryItem
import com.zenberel.delivery.ui.adapters.items.slotrules.SlotRulesItem
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.TariffDetailsArgs
import app.contract.dao.ContractRepository
import items.DescriptionItem as ContractNoteItem
import items.TitledLabelItem as KeyPointItem
import items.TagsItem
import items.DoubleLabelItem as TimeRangeItem
import items.SingleLabelItem as TransportItem
import ui.timeslots.PaymentFormatter
import app.core.MainSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import items.ProgressItem as LoadingItem
import logging.Logger
import app.onboarding.data.OnboardingProvider
import onboardingmodel.Onboarding as ContractOnboarding
import org.joda.time.DateTime
import org.joda.time.Duration
import push.PushNotification
import push.isContractCancelledPush
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.model.location.GeoPoint
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.base.BaseViewPresenter
import ru.mibetec.base.utils.ProgressTransformer
import ru.mibetec.base.utils.ioToMain
import ru.mibetec.base.utils.observableIo
import com.zenberel.delivery.ui.timeslots.details.FooterButton.FooterButtonType
import ru.mibetec.base.utils.isNotZero
import ru.mibetec.base.utils.isZero
import ru.mibetec.base.utils.toLowerUs
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.TimeSlotDetailsOpenedEvent
import ru.mibetec.model.analytics.events.TimeSlotRepeatShiftTapEvent
import ru.mibetec.model.analytics.events.TimeslotEvents
import ru.mibetec.model.region.local.Region
import ru.mibetec.model.shared.contracts.ContractConfirmationState
import templates.ApiTemplateFormatter2
import vn.mibetec.R
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

class TimeslotDetailsPresenter(
    private val timeslotDetailsArg: TimeslotDetailsArg,
    analyticsSent: Boolean,
    private val clock: ServerClock,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val formatter: DateFormatter2,
    private val region: Region,
    private val onboardingProvider: OnboardingProvider,
    private val strings: StringResources,
    private val apiTemplateFormatter: ApiTemplateFormatter2,
    private val timeslotDetailsProvider: TimeslotDetailsMapper,
    private val appConfigProviderContract: AppConfigRepository,
    private val timeslotsProviderContract: TimeslotsRepository,
    private val contractProvider: ContractRepository,
    private val globalPushHandlerContract: GlobalPushHandlerContract,
    private val mainThreadHandler: Handler,
) : BaseViewPresenter<TimeslotDetailsView>() {

    /**
     * Starts from the constructor value and becomes true the first time the opened event is
     * tracked. Outside code can read it but only this class can set it.
     */
    var analyticsSent: Boolean = analyticsSent
        private set

    /**
     * Each assignment pushes the flag to the view's loading indicator. abandonBooking also uses it
     * to refuse a second abandon request while one is still running.
     */
    private var isCancelProgressVisible by Delegates.observable(false) { _, _, newValue ->
        view?.setLoading(newValue)
    }
    /**
     * The observer calls renderState on every assignment, even when the same value is assigned
     * again, so assigning this property is how the screen is redrawn. The Initial value renders a
     * single loading row.
     */
    private var lastKnownState: State by Delegates.observable<State>(State.Initial(timeslotDetailsArg)) { _, _, newValue ->
        renderState(newValue)
    }

    /**
     * Only stored here, without a redraw. priceHeaderItem reads it on the next render, so the
     * header keeps its expanded or collapsed state when details are refreshed.
     */
    private var priceExpanded: Boolean = false

    /**
     * Stays null until the onboarding fetch succeeds. Once set, the help row appears, and
     * showContractOnboarding can use it.
     */
    private var contractOnboarding: ContractOnboarding? = null
    /**
     * Becomes non-null as soon as a fetch starts and is never cleared, so together with
     * contractOnboarding it limits the fetch to one attempt per presenter, including after a
     * failed fetch.
     */
    private var onboardingSubscription: Disposable? = null

    /**
     * Holds the current details load. loadDetails disposes it before starting another load, so
     * only the latest load can write the state.
     */
    private var stateSubscription: Disposable? = null

    private val pushListener = object : GlobalPushHandlerContract.PushListener {

        // Only the long-idle cancellation push and the contract-cancelled push cause a reload. The
        // reload is posted through mainThreadHandler rather than run inside the callback. Every
        // push, matching or not, gets NO_ACTION back.
        override fun onPush(pushNotification: PushNotification): GlobalPushHandlerContract.Action {
            if (
                pushNotification.type == NotificationType.TIME_SLOT_CONTRACT_LONG_IDLE_CANCELATION_AVAILABLE ||
                pushNotification.isContractCancelledPush
            ) {
                mainThreadHandler.post { loadDetails() }
            }
            return GlobalPushHandlerContract.Action.NO_ACTION
        }

    }

    /**
     * Initial and Failure keep their constructor values private, and renderState only reads the
     * payload of Details. Those values matter only for data-class equality.
     */
    private sealed class State {
        data class Initial(private val arg: TimeslotDetailsArg) : State()
        data class Details(val details: ShiftDetails) : State()
        data class Failure(private val throwable: Throwable) : State()
    }

    /**
     * Runs in this order: register for pushes, sync the loading flag, redraw the cached state at
     * once so a reattached view is not blank, position the map, then start a fresh load.
     */
    override fun onViewAttached(view: TimeslotDetailsView) {
        super.onViewAttached(view)

        globalPushHandlerContract.registerListener(pushListener)
        view.setLoading(isCancelProgressVisible)
        renderState(lastKnownState)

        showMapLocation()
        loadDetails()

        // With these values the first tick comes 60 seconds after attach and later ticks every 20
        // seconds after that (60 s, 80 s, 100 s, …). Each tick passes the 20-second period to
        // refreshCountdown.
        val delayDuration = Duration.standardSeconds(60)
        val periodDuration = Duration.standardSeconds(20)

        Observable.interval(
            delayDuration.standardSeconds,
            periodDuration.standardSeconds,
            TimeUnit.SECONDS,
            MainSchedulers.background
        )
            .observableIo()
            .subscribe {
                refreshCountdown(periodDuration)
            }
            .addDisposable()
    }

    override fun onViewDetached() {
        super.onViewDetached()
        // Only the push listener is removed here. The view reference itself is handled by the base
        // class.
        globalPushHandlerContract.unregisterListener(pushListener)
    }

    /**
     * The flag is raised before the request, and doFinally lowers it on both success and error,
     * which hides the loader again. The outcome only shows a message; the details state is not
     * reloaded here.
     */
    fun abandonBooking(contractId: Long) {
        if (isCancelProgressVisible) return
        isCancelProgressVisible = true
        contractProvider
            .abandonContract(contractId)
            .ioToMain()
            .doFinally { isCancelProgressVisible = false }
            .subscribe({ view?.showAbandonSuccess() }) {
                view?.showAbandonError()
            }
            .addDisposable()
    }

    /**
     * Requires lastKnownState to be Details and the booking to have a contractId; otherwise the
     * cast or the !! throws.
     */
    fun confirmBooking() {
        val state = lastKnownState as State.Details
        val booking = state.details.booking
        // Built up front but only subscribed by andThen after cancelBooking completes, so the
        // fresh details reflect the finished request. The result is assigned to lastKnownState,
        // which redraws the screen.
        val loadNewState = timeslotDetailsProvider
            .loadDetails(timeslotDetailsArg)
            .map<State> { State.Details(it) }
        timeslotsProviderContract
            .cancelBooking(booking.contractId!!.value)
            .andThen(loadNewState)
            .ioToMain()
            .compose(
                ProgressTransformer(
                    { view?.setLoading(true) },
                    { view?.setLoading(false) },
                )
            )
            .subscribe(
                { lastKnownState = it },
                { onConfirmBookingError(it) },
            )
            .addDisposable()
    }

    /**
     * Returns Unit? because the Reject branch calls the view through a safe call. Apart from
     * Cancel and Reject, every branch dereferences view with !!, so it must only be called while a
     * view is attached.
     */
    fun handleAction(type: FooterButtonType): Unit? {
        return when (type) {
            is FooterButtonType.Accept -> {
                val state = lastKnownState as State.Details
                if (state.details.isConfirmationEnabled) {
                    // The hour count goes to getPlural with three plural resources. A null
                    // confirmation period falls back to 0, so the dialog text still has an hours
                    // word.
                    val hoursCount =
                        if (state.details.confirmationPeriodStartBeforeContractStartHours != null) {
                            strings.getPlural(
                                state.details.confirmationPeriodStartBeforeContractStartHours!!,
                                R.string.hours_1,
                                R.string.hours_2_4,
                                R.string.hours_5_0
                            )
                        } else {
                            strings.getPlural(
                                0,
                                R.string.hours_1,
                                R.string.hours_2_4,
                                R.string.hours_5_0
                            )
                        }
                    view!!.showConfirmationRequiredDialog(
                        strings.getString(R.string.timeslot_confirmation_title),
                        strings.formatWithMap(
                            R.string.timeslot_confirmation_text,
                            mapOf("hours" to hoursCount)
                        ),
                        strings.getString(R.string.timeslot_confirmation_agree),
                        strings.getString(R.string.timeslot_confirmation_reject)
                    )
                } else {
                    view!!.showBookingConfirmation(type.booking)
                }
            }

            is FooterButtonType.Confirm -> {
                view!!.showConfirmBookingDialog(
                    strings.getString(R.string.timeslot_confirmation_dialog_title),
                    strings.getString(R.string.timeslot_confirmation_dialog_text),
                    strings.getString(R.string.timeslot_confirmation_dialog_confirm),
                    strings.getString(R.string.generic_cancel),
                )
            }

            is FooterButtonType.Cancel -> Unit

            is FooterButtonType.Reject -> {
                // The message is built from the details stored in the button when the footer was
                // rendered, not from the current lastKnownState. The view receives the formatted
                // text and the contract id value.
                val cancellationMessage = timeslotsProviderContract.getCancellationConfirmationMessage(
                    CancellationConfirmationMessageSpec(
                        type.details.startDateTime,
                        type.details.contractAbandonFeeApplyDateTime,
                        type.details.contractAbandonFee,
                        type.details.contractLateAbandonFee,
                        type.details.isChargeAbandonFeeAsLate,
                    )
                )
                view?.showAbandonConfirmation(cancellationMessage.create(strings), type.id.value)
            }

            is FooterButtonType.Repeat -> {
                // The tap is tracked with the shift date and the lowercased mode before the repeat
                // booking screen opens.
                Analytics.track(
                    TimeSlotRepeatShiftTapEvent(
                        type.startDateTime.toLocalDate(),
                        type.mode.name.toLowerUs()
                    )
                )
                view!!.showRepeatBooking(type.booking)
            }
        }
    }

    fun retry() {
        loadDetails()
    }

    fun openUrl(url: String) {
        view?.openWebPage(url)
    }

    fun showContractOnboarding() {
        // Relies on the onboarding having loaded. The help row that offers it only exists once
        // contractOnboarding is set.
        view?.showOnboardingDialog(contractOnboarding!!)
    }

    fun setPriceExpanded(expanded: Boolean) {
        priceExpanded = expanded
    }

    /**
     * Called on attach and after every render, so the map follows the state. A loaded finish point
     * is shown; before details load, or when the shift has no finish point, the region centre is
     * shown instead.
     */
    fun showMapLocation() {
        val state = lastKnownState as? State.Details
        val point = state?.details?.finishGeoKeyPoint?.point

        if (point != null) {
            view?.showFinishKeyPoint(point) ?: return
        } else {
            view?.showRegionLocation(
                GeoPoint(
                    region.lat,
                    region.lon,
                ),
            )
        }
    }

    fun showFullTariffDetails(details: TariffDetailsArgs) {
        view!!.showFullTariffDetails(details)
    }

    fun openBooking() {
        val state = lastKnownState as State.Details
        val booking = state.details.booking
        view!!.showBookingConfirmation(booking)
    }

    private fun loadDetails() {
        // Disposing first keeps a slower earlier load from overwriting the result of this one.
        stateSubscription?.dispose()
        // A Failure is reset to Initial so the retry row becomes a loading row. Any other state is
        // assigned back to itself, which still triggers a redraw.
        lastKnownState = if (lastKnownState is State.Failure) State.Initial(timeslotDetailsArg) else lastKnownState
        stateSubscription = (
            timeslotDetailsProvider
                .loadDetails(timeslotDetailsArg)
                .map<State> { State.Details(it) }
                .onErrorReturn { if (lastKnownState is State.Initial) State.Failure(it) else lastKnownState }
                .observeOn(MainSchedulers.main)
                .subscribe { state -> lastKnownState = state }
        ).keepDisposable()
    }

    // Reloads the details once the shift has started within the last period, otherwise re-renders the current state
    private fun refreshCountdown(duration: Duration) {
        val state = lastKnownState
        if (state is State.Details) {
            val startDateTime = state.details.startDateTime
            val periodEndDateTime = state.details.startDateTime.plus(duration)
            val now = clock.now()
            // Example with a 20-second period and a start at 12:00:00: a tick at 12:00:15 reloads,
            // and a tick at 12:00:35 only redraws. Ticks are 20 seconds apart and the window
            // [start, start + 20 s) is half-open, so while the timer runs exactly one tick falls
            // inside it.
            if (startDateTime <= now && now < periodEndDateTime) {
                loadDetails()
                return
            }
        }
        // A plain redraw still recomputes the values that depend on time: the fee from clock.now()
        // and the date prefix in the time range row.
        renderState(state)
    }

    /**
     * The fee applies from contractAbandonFeeApplyDateTime inclusive. With that time set to 10:00,
     * a call at 10:00 returns the regular or late fee, depending on isChargeAbandonFeeAsLate,
     * while a call at 9:59 returns zero.
     */
    private fun calculateFee(
        details: ShiftDetails,
        time: DateTime = clock.now(),
    ): BigDecimal = when {
        !time.isBefore(details.contractAbandonFeeApplyDateTime) -> {
            if (details.isChargeAbandonFeeAsLate) {
                details.contractLateAbandonFee
            } else {
                details.contractAbandonFee
            }
        }

        else -> BigDecimal.ZERO
    }

    /**
     * Rendering Details also triggers the onboarding fetch and the opened-event tracking. Both
     * guard themselves, so repeated renders do not repeat them.
     */
    private fun renderState(state: State) {
        val params = when (state) {
            is State.Initial -> TimeslotDetailsView.TimeslotDetailsContent(listOf(LoadingItem), emptyList(), null)
            is State.Details -> {
                val details = state.details
                // The fee is computed once and shared by the reject button label and the hint, so
                // the two always show the same amount.
                val fee: BigDecimal = calculateFee(details)

                loadContractOnboarding(details)

                trackTimeslotView(details)

                TimeslotDetailsView.TimeslotDetailsContent(
                    listOfNotNull<AdapterItem>(
                        details.confirmationHintItem(),
                        details.priceHeaderItem(),
                        onboardingHelpItem(),
                        details.slotRulesItem(),
                        details.timeRangeItem(),
                        details.buyoutRow(),
                        details.transportItem(),
                        details.confirmationDetailsRow(),
                        details.tagsItem(),
                        keyPointItem(R.string.timeslots_details_label_start, details.startGeoKeyPoint),
                        keyPointItem(R.string.timeslots_details_label_finish, details.finishGeoKeyPoint),
                        details.notesItem(),
                    ),
                    buildActions(details, fee),
                    details.abandonFeeHint(fee),
                )
            }
            is State.Failure -> TimeslotDetailsView.TimeslotDetailsContent(
                listOf(RetryItem(strings.getString(R.string.error_unknown))),
                emptyList(),
                null
            )
        }
        showMapLocation()
        view?.showContent(params)
    }

    private fun onConfirmBookingError(error: Throwable) {
        // Only the first error code of an ApiException is checked. Any other throwable counts as
        // UNKNOWN_ERROR and shows the generic unknown message.
        val errorCode = (error as? ApiException)?.error?.errorCodes?.firstOrNull() ?: ApiErrorCode.UNKNOWN_ERROR
        val message = when (errorCode) {
            ApiErrorCode.NETWORK_ERROR -> strings.getString(R.string.generic_network_error)
            else -> strings.getString(R.string.generic_unknown_error)
        }
        view?.showMessage(message)
    }

    /**
     * Gives no row until the onboarding has loaded. Its arrival triggers a redraw that adds the
     * row.
     */
    private fun onboardingHelpItem(): OnboardingItem? =
        contractOnboarding?.let {
            OnboardingItem(
                strings.getString(R.string.timeslots_details_help),
                it,
            )
        }

    /**
     * Both times are converted to the region's time zone. When the start date is not
     * clock.today(), the long date is prefixed, so "10:00 - 18:00" becomes "<date>, 10:00 -
     * 18:00".
     */
    private fun ShiftDetails.timeRangeItem(): TimeRangeItem {
        val startTime = startDateTime.toDateTime(region.dateTimeZone)
        val finishTime = finishDateTime.toDateTime(region.dateTimeZone)
        var interval = formatter.formatDateTimeWith(DateFormatter.Format.TIME, startTime) +
            " - " + formatter.formatDateTimeWith(DateFormatter.Format.TIME, finishTime)
        val startLocalDate = startTime.toLocalDate()
        if (clock.today() != startLocalDate) {
            interval = formatter.formatLocalDate(DateFormatter.Format.DATE_LONG_NO_YEAR, startLocalDate) + ", " + interval
        }
        return TimeRangeItem(
            R.drawable.common_ic_clock,
            interval,
            strings.getString(R.string.timeslots_details_hint_interval)
        )
    }

    /**
     * A hint is shown only when the fee is non-zero, the shift is bookable, and its status is
     * neither Active nor Finished.
     */
    private fun ShiftDetails.abandonFeeHint(fee: BigDecimal): String? {
        return when {
            fee.isNotZero() &&
                status !is TimeslotDetails.Status.Active &&
                status !is TimeslotDetails.Status.Finished &&
                isBookable -> {
                strings.formatWithPairs(
                    R.string.timeslots_details_hint_abandon_fee,
                    "amount" to currencyFormatUtils.format(fee)
                )
            }

            else -> null
        }
    }

    /**
     * Gives no header when PaymentFormatter returns null for the payment.
     */
    private fun ShiftDetails.priceHeaderItem(): PriceHeaderViewItem? {
        val paymentText = PaymentFormatter.format(payment, currencyFormatUtils, strings)
        if (paymentText == null) {
            return null
        }

        return PriceHeaderViewItem(
            PriceHeaderViewItem.PriceSummary(
                if (
                    status !is TimeslotDetails.Status.Active &&
                    status !is TimeslotDetails.Status.Available &&
                    (status !is TimeslotDetails.Status.Cancelled || !isBookable)
                ) {
                    strings.getString(R.string.route_details_earnings_total_title)
                } else {
                    ""
                },
                paymentText,
            ),
            null,
            shortTariffDetails?.let { apiTemplateFormatter.format(it, intervalFormat = DateFormatter.IntervalFormat.FULL) },
            priceExpanded,
            paymentDetailRows.map {
                PriceHeaderViewItem.PaymentSectionLine(
                    apiTemplateFormatter.format(it.amount),
                    apiTemplateFormatter.format(it.title),
                )
            },
            fullTariffDetails,
            false,
            0,
        )
    }

    /**
     * Falls back to the generic rules title and to the default instruction URL from the client
     * config when the shift provides none.
     */
    private fun ShiftDetails.slotRulesItem(): SlotRulesItem {
        return SlotRulesItem(
            (rulesTitle) ?: strings.getString(R.string.read_route_rules),
            rulesUrl ?: appConfigProviderContract.clientConfig.defaultContractInstructionUrl,
        )
    }

    private fun ShiftDetails.notesItem(): ContractNoteItem? {
        return note?.let {
            ContractNoteItem(
                it,
            )
        }
    }

    /**
     * Gives no row when the key point or its name is null.
     */
    private fun keyPointItem(
        label: Int,
        point: TimeslotDetails.KeyPoint?,
    ): KeyPointItem? =
        point?.name
            ?.let {
                KeyPointItem(
                    strings.getString(label),
                    it,
                )
            }

    /**
     * UNDEFINED transport gives no row. Every other type gets its icon and a label.
     */
    private fun ShiftDetails.transportItem(): TransportItem? {
        return when (type) {
            Timeslot.TransportType.UNDEFINED -> null
            Timeslot.TransportType.BICYCLE -> TransportItem(
                type.getTransportTypeIcon(),
                strings.getString(R.string.timeslots_details_label_transport_bicycle)
            )
            Timeslot.TransportType.PEDESTRIAN -> TransportItem(
                type.getTransportTypeIcon(),
                strings.getString(R.string.timeslots_details_label_transport_pedestrian)
            )
            Timeslot.TransportType.VEHICLE -> TransportItem(
                type.getTransportTypeIcon(),
                strings.getString(R.string.timeslots_details_label_transport_vehicle)
            )
        }
    }

    /**
     * Reuses the two-label row type with a buyout icon. A null or zero buyout amount gives no row.
     */
    private fun ShiftDetails.buyoutRow(): TimeRangeItem? {
        val buyoutAmount = maxBuyoutAmount
        return if (buyoutAmount != null && !buyoutAmount.isZero()) {
            TimeRangeItem(
                R.drawable.timeslots_details_ic_buyout,
                currencyFormatUtils.format(buyoutAmount),
                strings.getString(R.string.timeslots_details_hint_buyout)
            )
        } else {
            null
        }
    }

    /**
     * The row appears only when the shift has at least one tag.
     */
    private fun ShiftDetails.tagsItem(): AdapterItem? {
        return if (tags.isNotEmpty()) {
            TagsItem(
                strings.getString(R.string.timeslots_details_label_tags),
                tags,
            )
        } else {
            null
        }
    }

    /**
     * Reuses the single-label row type with a question-mark icon, shown only when confirmation is
     * enabled.
     */
    private fun ShiftDetails.confirmationDetailsRow(): TransportItem? {
        return if (isConfirmationEnabled) {
            TransportItem(
                R.drawable.ic_detail_icon_question_mark_circle,
                strings.getString(R.string.timeslot_confirmation_details_row)
            )
        } else {
            null
        }
    }

    /**
     * A PENDING hint is shown only while the booking is not cancelled. NOT_CONFIRMED always shows
     * the hint.
     */
    private fun ShiftDetails.confirmationHintItem(): AdapterItem? {
        return if ((
            confirmationState == ContractConfirmationState.PENDING &&
                !booking.isCancelled
            ) ||
            confirmationState == ContractConfirmationState.NOT_CONFIRMED
        ) {
            ConfirmationHintItem(strings.getString(R.string.timeslot_confirmation_hint))
        } else {
            null
        }
    }

    private fun buildActions(
        details: ShiftDetails,
        abandonFee: BigDecimal,
    ): List<FooterButton> {
        // Available always offers Accept. Cancelled offers Accept only when the shift is bookable.
        // Finished offers Repeat only when similar timeslots exist.
        return when (details.status) {
            is TimeslotDetails.Status.Available -> {
                listOfNotNull(FooterButton(strings.getString(R.string.timeslots_details_btn_accept), FooterButtonType.Accept(details.booking)))
            }

            is TimeslotDetails.Status.Active -> {
                // Active can have up to three buttons: a confirmation-state button, Repeat, and
                // Reject, which is always present.
                listOfNotNull(
                    when (details.confirmationState) {
                        // PENDING needs a non-null contractId. CONFIRMED produces a Cancel-typed
                        // button that handleAction ignores, so it acts as a status label.
                        ContractConfirmationState.PENDING -> FooterButton(
                            strings.getString(R.string.timeslot_confirmation_confirm_btn),
                            FooterButtonType.Confirm(details.booking.contractId!!)
                        )
                        ContractConfirmationState.CONFIRMED -> FooterButton(strings.getString(R.string.timeslot_confirmation_state_confirmed), FooterButtonType.Cancel)
                        else -> null
                    },
                    if (details.hasSimilarTimeslots && details.finishGeoKeyPoint != null) {
                        FooterButton(
                            strings.getString(R.string.timeslots_details_btn_repeat),
                            FooterButtonType.Repeat(
                                details.timeSlotId,
                                details.startDateTime,
                                details.mode,
                                details.booking,
                            )
                        )
                    } else {
                        null
                    },
                    FooterButton(
                        if (abandonFee.isNotZero()) {
                            strings.formatWithPairs(
                                R.string.timeslots_details_btn_reject_fee,
                                "amount" to currencyFormatUtils.format(abandonFee)
                            )
                        } else {
                            strings.getString(R.string.timeslots_details_btn_reject)
                        },
                        FooterButtonType.Reject(
                            (details.status as TimeslotDetails.Status.Active).id,
                            details,
                        ),
                    ),
                )
            }

            is TimeslotDetails.Status.Cancelled -> {
                if (details.isBookable) {
                    listOfNotNull(FooterButton(strings.getString(R.string.timeslots_details_btn_accept), FooterButtonType.Accept(details.booking)))
                } else {
                    emptyList()
                }
            }

            is TimeslotDetails.Status.Finished -> {
                if (details.hasSimilarTimeslots) {
                    listOfNotNull(
                        FooterButton(
                            strings.getString(R.string.timeslots_details_btn_repeat),
                            FooterButtonType.Repeat(
                                details.timeSlotId,
                                details.startDateTime,
                                details.mode,
                                details.booking,
                            )
                        )
                    )
                } else {
                    emptyList()
                }
            }
        }
    }

    private fun loadContractOnboarding(details: ShiftDetails) {
        // Returns early once the onboarding is loaded or a fetch has started. This also stops the
        // redraw made on success from starting another fetch.
        if (contractOnboarding != null || onboardingSubscription != null) {
            return
        }
        onboardingSubscription = onboardingProvider
            .fetchOnboarding(
                OnboardingDisplayLocation.AfterContract(details.timeSlotId),
                true
            )
            .observeOn(MainSchedulers.main)
            .subscribe(
                {
                    // Storing the onboarding and then redrawing lastKnownState adds the help row
                    // to the screen that is already shown.
                    contractOnboarding = it
                    renderState(lastKnownState)
                },
                { error -> Logger.error("Failed to load contract onboarding", error) }
            )
    }

    private fun trackTimeslotView(details: ShiftDetails) {
        // Tracks the opened event at most once per presenter, starting from the constructor flag.
        if (analyticsSent) {
            return
        }
        analyticsSent = true
        // Only Available counts as AVAILABLE. Active, Cancelled and Finished are all reported as
        // BOOKED.
        val status = if (details.status is TimeslotDetails.Status.Available) {
            TimeslotEvents.Status.AVAILABLE
        } else {
            TimeslotEvents.Status.BOOKED
        }
        Analytics.track(
            TimeSlotDetailsOpenedEvent(
                status,
                details.mode.name.lowercase()
            )
        )
    }
}

/*
 * Runs a card check-in screen as a state machine over CardCheckInState, where the observable state
 * property re-renders the view on each change and saves the card on reaching Finishing. On attach,
 * the presenter either skips to Finishing for an already saved card or starts a new request, then
 * subscribes to card payment status updates. Each update waits for an order details reload before
 * it becomes Succeeded or Failed. The outside callbacks onCheckInFailed and finishCheckIn advance
 * a Requested check-in. View actions retry, close, or switch the order to cash or link payment
 * through createPayment.
 */
package com.zenberel.delivery.ui.checkin.card

import com.zenberel.delivery.model.cod.ChoosePaymentTypeException
import com.zenberel.delivery.model.cod.CodPayment
import com.zenberel.delivery.model.cod.CodPaymentProvider
import com.zenberel.delivery.model.cod.CodPaymentStatus
import com.zenberel.delivery.ui.orders.OrderScreenCallbacks
import app.core.MainSchedulers
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import kotlin.properties.Delegates
import logging.CrashReporter
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BasePresenter
import ru.mibetec.base.utils.StringValue
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.base.utils.captureOnError
import ru.mibetec.base.utils.withDelayedProgress
import ru.mibetec.base.utils.retryWithBackoff
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.CardCheckInEvents
import ru.mibetec.model.analytics.events.Tap2GoPayByLinkErrorEvent
import ru.mibetec.model.analytics.events.Tap2goErrorReceiveCashTapEvent
import ru.mibetec.model.analytics.events.Tap2goErrorShownEvent
import ru.mibetec.model.analytics.events.PaymentByRecipientSucceedEvent
import ru.mibetec.model.order.OrderProviderContract
import ru.mibetec.model.order.local.CodPaymentType
import vn.mibetec.R

class CardCheckInPresenter(
    private val codPaymentProvider: CodPaymentProvider,
    private val orderExecutionView: OrderScreenCallbacks,
    private val sourceId: Int?,
    private val payment: CodPayment.Card,
    private val strings: StringResources,
    private val orderProviderContract: OrderProviderContract,
    initialCardCheckInState: CardCheckInState
) : BasePresenter<CardCheckInView>() {

    /**
     * Holds the running createPayment subscription; it is set on subscribe and cleared in
     * doFinally, so a non-null, undisposed value means a request is in flight.
     */
    private var paymentDisposable: Disposable? = null

    /**
     * Every assignment passes through this observer, and assigning an equal value neither saves
     * nor renders; Failed has no equals, so each new Failed instance counts as a change.
     */
    private var state: CardCheckInState by Delegates.observable(initialCardCheckInState) { _, old, new ->
        if (old != new) {
            if (new == CardCheckInState.Finishing) {
                // Saving happens before rendering, and onViewAttached later uses hasSavedCard to
                // jump straight to Finishing for the same card.
                codPaymentProvider.saveCard(payment)
            }

            renderState(new)
        }
    }

    /**
     * blockingGet blocks the constructing thread until the order loads, and an error from getOrder
     * is thrown out of the constructor.
     */
    private val order = orderProviderContract.getOrder(payment.orderId).blockingGet()
    /**
     * first throws NoSuchElementException when no address of the order has payment.addressId.
     */
    private val address = order.addresses.first { it.id == payment.addressId }

    val currentState: CardCheckInState get() = state
    /**
     * True for every state except Succeeded, including Undefined and Failed.
     */
    val isNotSucceeded: Boolean get() = state !is CardCheckInState.Succeeded

    fun onAction(action: CardCheckInView.Action) = when (action) {
        CardCheckInView.Action.CANCEL -> view!!.close()
        // REPEAT is offered only from the Cancelled and Failed buttons; it sets Requested again
        // and logs the launch with source ERROR_POPUP.
        CardCheckInView.Action.REPEAT -> startCheckIn(false)
        CardCheckInView.Action.PAY_VIA_LINK -> payWithLink()
        CardCheckInView.Action.PAY_VIA_CASH -> payWithCash()
    }

    fun onCheckInFailed(message: String?) {
        // A null message falls back to the generic unknown error resource.
        val value = message?.let { StringValue.Raw(it) } ?: StringValue.Res(R.string.error_unknown)

        // Only Requested may become Failed; a repeated failure while already Failed is ignored,
        // and any other state throws through illegalTransition.
        when (state) {
            is CardCheckInState.Requested -> {
                state = CardCheckInState.Failed(value)
                Analytics.track(Tap2goErrorShownEvent(order.id))
            }
            is CardCheckInState.Failed -> { }
            else -> illegalTransition(state, CardCheckInState.Failed(value))
        }
    }

    fun finishCheckIn() {
        // Only Requested may become Finishing, so a second call throws because the state is then
        // already Finishing.
        when (state) {
            is CardCheckInState.Requested -> {
                state = CardCheckInState.Finishing
                Analytics.track(PaymentByRecipientSucceedEvent(order.id))
            }
            else -> illegalTransition(state, CardCheckInState.Finishing)
        }
    }

    override fun onViewAttached(view: CardCheckInView) {
        super.onViewAttached(view)

        // A presenter still Undefined for a card saved earlier goes straight to Finishing and
        // sends no new request.
        if (state == CardCheckInState.Undefined && codPaymentProvider.hasSavedCard(payment)) {
            state = CardCheckInState.Finishing
        }

        if (state == CardCheckInState.Undefined) {
            // startCheckIn assigns Requested again, but the observer ignores the equal value, so
            // the screen renders once.
            state = CardCheckInState.Requested
            startCheckIn(true)
        }

        // Status updates bypass the transition checks and can replace any state; flatMapSingle
        // runs reloads concurrently, so states are applied in the order their reloads finish, on
        // the UI scheduler.
        addDisposable(
            codPaymentProvider
                .observeCardStatus(payment)
                .flatMapSingle { status -> refreshStatus(status) }
                .map { status -> status.toCardCheckInState() }
                .captureOnError()
                .observeOn(MainSchedulers.ui)
                .subscribe { newState -> state = newState }
        )

        // Needed because the observer renders only on change: a state restored from
        // initialCardCheckInState, such as Failed, would otherwise never be shown.
        renderState(state)
    }

    /**
     * Returns Nothing so it can serve as a when branch that always throws.
     */
    private fun illegalTransition(from: CardCheckInState, to: CardCheckInState): Nothing {
        throw IllegalArgumentException("can't set $to from $from")
    }

    private fun choosePaymentType(type: CodPaymentType) {
        val disposable = paymentDisposable
        // A second tap while a payment request is running is ignored.
        if (disposable != null && !disposable.isDisposed) {
            return
        }

        // doFinally clears paymentDisposable after success, error or disposal, so a new choice
        // becomes possible once the request ends.
        addDisposable(
            codPaymentProvider
                .createPayment(order, address, type, sourceId)
                .applySchedulers()
                .withDelayedProgress(view!!::showBlockingProgress, view!!::hideBlockingProgress)
                .doOnSubscribe { paymentDisposable = it }
                .doFinally { paymentDisposable = null }
                .subscribe(::onPaymentSucceeded, ::showPaymentError)
        )
    }

    /**
     * The state is left unchanged, so the same buttons stay on screen and the user can choose
     * again.
     */
    private fun showPaymentError(throwable: Throwable) {
        CrashReporter.report(ChoosePaymentTypeException(throwable))
        view!!.showError(strings.getString(R.string.error_unknown))
    }

    /**
     * The parameter shadows the constructor's payment. Succeeded is set before close so
     * isNotSucceeded already reads false, and a Card result throws IllegalStateException.
     */
    private fun onPaymentSucceeded(payment: CodPayment) {
        state = CardCheckInState.Succeeded
        view!!.close()

        when (payment) {
            is CodPayment.Cash -> orderExecutionView.refreshOrderView()
            is CodPayment.Link -> orderExecutionView.onCodLinkChosen(payment, address.phone)
            is CodPayment.Card -> throw IllegalStateException()
        }
    }

    private fun payWithCash() {
        // error throws IllegalStateException; the cash button is rendered only when CASH is among
        // codPaymentTypes.
        val type = address.codPaymentTypes.firstOrNull { it == CodPaymentType.CASH }
            ?: error("can't select cash payment without type")
        Analytics.track(Tap2goErrorReceiveCashTapEvent(order.id))

        choosePaymentType(type)
    }

    private fun payWithLink() {
        // The first matching type in list order wins, e.g. [CASH, RAZORPAY, SBERBANK] gives
        // RAZORPAY.
        val type = address.codPaymentTypes.firstOrNull {
            it == CodPaymentType.SBERBANK || it == CodPaymentType.RAZORPAY
        } ?: error("can't select link payment without type")
        Analytics.track(Tap2GoPayByLinkErrorEvent(order.id))

        choosePaymentType(type)
    }

    private fun startCheckIn(isFirstLaunch: Boolean) {
        state = CardCheckInState.Requested

        // Safe call, so the state change and analytics still happen when no view is attached.
        view?.showPaymentData(payment.data)
        val source = if (isFirstLaunch) {
            CardCheckInEvents.Launched.Source.CHECKIN
        } else {
            CardCheckInEvents.Launched.Source.ERROR_POPUP
        }
        Analytics.track(CardCheckInEvents.Launched(order.id, source))
    }

    /**
     * Icon, title, body and buttons come from separate exhaustive whens, so a new state subclass
     * needs a branch in each of them.
     */
    private fun renderState(state: CardCheckInState) {
        val icon = when (state) {
            is CardCheckInState.Undefined -> 0
            is CardCheckInState.Cancelled -> R.drawable.intercom_message_error
            is CardCheckInState.Requested -> 0
            is CardCheckInState.Finishing -> R.drawable.ic_history_40dp_primary
            is CardCheckInState.Succeeded -> R.drawable.ic_alert_success
            is CardCheckInState.Failed -> R.drawable.intercom_message_error
        }

        val title = when (state) {
            is CardCheckInState.Undefined -> R.string.delayed_check_in_card_undefined_title
            is CardCheckInState.Cancelled -> R.string.delayed_check_in_card_cancelled_title
            is CardCheckInState.Requested -> R.string.delayed_check_in_card_requested_title
            is CardCheckInState.Finishing -> R.string.delayed_check_in_card_finishing_title
            is CardCheckInState.Succeeded -> R.string.delayed_check_in_card_succeeded_title
            is CardCheckInState.Failed -> R.string.error
        }

        // The Failed body joins the failure message and the retry hint with a blank line between
        // them.
        val text = when (state) {
            is CardCheckInState.Undefined -> StringValue.Res(R.string.delayed_check_in_card_undefined_body)
            is CardCheckInState.Cancelled -> StringValue.Res(R.string.delayed_check_in_card_cancelled_body)
            is CardCheckInState.Requested -> StringValue.Res(R.string.delayed_check_in_card_requested_body)
            is CardCheckInState.Finishing -> StringValue.Res(R.string.delayed_check_in_card_finishing_body)
            is CardCheckInState.Succeeded -> StringValue.Res(R.string.delayed_check_in_card_succeeded_body)
            is CardCheckInState.Failed -> StringValue.Raw(
                state.message.create(strings) + "\n\n" + strings.getString(R.string.delayed_check_in_card_error_hint)
            )
        }

        val buttons = when (state) {
            is CardCheckInState.Undefined -> emptyList()
            is CardCheckInState.Cancelled, is CardCheckInState.Failed -> {
                // listOfNotNull drops switch buttons for payment types the address lacks; e.g. an
                // address with only CASH gets Repeat and Cash.
                listOfNotNull(
                    CardCheckInView.Button(
                        strings.getString(R.string.delayed_check_in_card_btn_repeat),
                        CardCheckInView.Action.REPEAT
                    ),
                    linkSwitchButton(),
                    cashSwitchButton()
                )
            }
            is CardCheckInState.Requested -> emptyList()
            is CardCheckInState.Finishing -> emptyList()
            is CardCheckInState.Succeeded -> listOf(
                CardCheckInView.Button(
                    strings.getString(R.string.delayed_check_in_card_succeeded_btn_done),
                    CardCheckInView.Action.CANCEL
                )
            )
        }

        // With no view attached nothing is shown, and onViewAttached renders the current state
        // again.
        view?.showState(icon, strings.getString(title), text.create(strings), buttons)
    }

    private fun cashSwitchButton(): CardCheckInView.Button? {
        return if (address.codPaymentTypes.contains(CodPaymentType.CASH)) {
            CardCheckInView.Button(
                strings.getString(R.string.delayed_check_in_card_btn_switch_to_cash_method),
                CardCheckInView.Action.PAY_VIA_CASH
            )
        } else {
            null
        }
    }

    private fun linkSwitchButton(): CardCheckInView.Button? {
        return if (address.codPaymentTypes.contains(CodPaymentType.SBERBANK) ||
            address.codPaymentTypes.contains(CodPaymentType.RAZORPAY)) {
            CardCheckInView.Button(
                strings.getString(R.string.delayed_check_in_card_btn_switch_to_link_method),
                CardCheckInView.Action.PAY_VIA_LINK
            )
        } else {
            null
        }
    }

    /**
     * The order details reload is retried through retryWithBackoff(8), and its result is
     * discarded. A final error is swallowed, so the original status always passes on, only
     * delayed.
     */
    private fun refreshStatus(status: CodPaymentStatus): Single<CodPaymentStatus> {
        return orderProviderContract
            .loadOrderDetails(order.id)
            .retryWithBackoff(8)
            .map { status }
            .onErrorReturn { status }
    }

    /**
     * Complete maps to Succeeded; Failure maps to Failed carrying its own message.
     */
    private fun CodPaymentStatus.toCardCheckInState() = when (this) {
        is CodPaymentStatus.Complete -> CardCheckInState.Succeeded
        is CodPaymentStatus.Failure -> CardCheckInState.Failed(message)
    }

    // Intentionally does nothing.
    fun doNothing() { }
}

/*
 * Runs the check-in screen for one address of an order. It offers check-in methods and delayed
 * cash-on-delivery payment options, and lets the courier choose a paid-waiting duration. The order
 * and address are loaded synchronously when the presenter is built. The init block then works out
 * the range of minutes the courier can pick, from when paid waiting started until now or until a
 * recorded interruption. onViewAttached shows the options and checks in at once when there is
 * nothing to choose. Clicks go either to performCheckIn, which hands off to the order screen
 * callbacks, or to a payment request whose result closes the screen. selectedMinutes is shared by
 * all these paths.
 */
package com.zenberel.delivery.ui.order_checkin

import appconfig.AppConfigRepository
import app.checkin.CheckInItem
import clock.ServerClock
import com.zenberel.delivery.model.cod.CodPayment
import com.zenberel.delivery.model.cod.CodPaymentProvider
import com.zenberel.delivery.model.order.waiting.WaitingService
import com.zenberel.delivery.ui.orders.OrderScreenCallbacks
import app.core.MainSchedulers
import io.reactivex.disposables.Disposable
import logging.Logger
import org.joda.time.Seconds
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.network.error.ApiParameterErrorCode
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BasePresenter
import ru.mibetec.base.utils.isNotZero
import ru.mibetec.base.utils.withDelayedProgress
import ru.mibetec.model.order.OrderProviderContract
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.CodPaymentType
import ru.mibetec.model.order.local.Order
import vn.mibetec.R

class CheckInTypePresenter(
    private val parameters: CheckInTypeFragment.Parameters,
    private val strings: StringResources,
    private val orderExecutionView: OrderScreenCallbacks,
    private val codPaymentProvider: CodPaymentProvider,
    orderProviderContract: OrderProviderContract,
    appConfigProvider: AppConfigRepository,
    paidWaitingProvider: WaitingService
) : BasePresenter<CheckInTypeView>() {

    /**
     * blockingGet blocks the constructing thread until the order is loaded. first throws if no
     * address of the order has the requested id.
     */
    private val order = orderProviderContract.getOrder(parameters.orderId).blockingGet()
    private val address = order.addresses.first { it.id == parameters.addressId }
    private val minWaitingMinutes = 0
    private val maxWaitingMinutes: Int
    /**
     * Null means no waiting time was chosen. This is left only when waiting time can't be changed
     * and no interruption was recorded, and then getFreeWaitingTime returns null.
     */
    private var selectedMinutes: Int? = null
    private val minuteOptions: List<Int>

    private var paidWaitingEnabled = false

    private var disposable: Disposable? = null

    /**
     * True only when waiting time may be changed and maxMinutes is at least 1. It decides whether
     * the minute picker is drawn on attach and whether an immediate check-in is allowed.
     */
    private val hasMultipleMinuteOptions: Boolean
        get() {
            return minuteOptions.size > 1
        }

    companion object {
        private const val TAG = "CheckInTypePresenter"
    }

    init {
        val interruption = paidWaitingProvider.getInterruption(order.id, address.id)
        val startPaidWaitingDateTime = address.startPaidWaitingDateTime
        // Waiting is measured up to the interruption if one was recorded, otherwise up to the
        // current server time.
        val instant = if (interruption == null) ServerClock.now() else interruption.timestamp
        // No paid minutes are counted when paid waiting has no start time or starts after the
        // measured instant.
        val maxMinutes = if (startPaidWaitingDateTime == null || instant.isBefore(
                startPaidWaitingDateTime
            )
        ) 0 else {
            val seconds = Seconds.secondsBetween(
                startPaidWaitingDateTime,
                instant
            ).seconds
            // With 125 seconds, minutes is 2 and 2*60-125 is -5, so the result is 3. With exactly
            // 120 seconds the result stays 2.
            val minutes = seconds / 60
            // a partially elapsed minute counts as a whole one
            minutes + if (minutes * 60 - seconds == 0) 0 else 1
        }

        // When changing is allowed, the courier can pick any whole minute from 0 to maxMinutes,
        // starting at 0. For example, maxMinutes of 3 gives the options 0, 1, 2 and 3.
        if (appConfigProvider.getServerConfig().isAllowedToChangeWaitingTime) {
            maxWaitingMinutes = maxMinutes
            minuteOptions = (minWaitingMinutes..maxWaitingMinutes).toList()
            selectedMinutes = minWaitingMinutes
        } else {
            // When changing is not allowed, no options are shown. The computed minutes are still
            // applied, but only if waiting was interrupted.
            maxWaitingMinutes = 0
            selectedMinutes = if (interruption != null) maxMinutes else null
            minuteOptions = listOf()
        }
    }

    /**
     * The hours part appears only for 60 minutes or more. The minutes part appears when nonzero or
     * when there are no hours. So 125 gives hours 2 and residue 5, 120 gives only the hours part,
     * and 0 gives "0" with the minute label.
     */
    private fun formatMinutes(minutes: Int): String {
        val hours = minutes / 60
        val residue = minutes - hours * 60

        val res = StringBuilder()
        if (hours > 0) {
            res.append("$hours ${strings.getString(R.string.h)}")
        }

        if (residue > 0 || hours == 0) {
            if (res.isNotEmpty()) {
                res.append(" ")
            }

            res.append("$residue ${strings.getString(R.string.min_short)}")
        }

        return res.toString()
    }

    /**
     * Needs an attached view. In paid mode the picker shows the chosen value, followed by either a
     * message about automatic charging or a confirm control. Otherwise the content is hidden and
     * the picker is reset to the minimum with zero progress.
     */
    private fun updateView() {
        val view = view!!
        if (paidWaitingEnabled) {
            view.hideProgress()
            view.showChoices(
                minuteOptions,
                formatMinutes(minWaitingMinutes),
                formatMinutes(maxWaitingMinutes),
                selectedMinutes!!
            )
            view.showAmount(getProgress(), formatMinutes(selectedMinutes!!))

            // For automatic handling, points take precedence over the payment method. Payment
            // methods not listed here show no message.
            if (order.isPaidWaitingHandledAutomatically) {
                val paidWaitingTimespanAmountPoints = order.paidWaitingTimespanAmountPoints
                if (paidWaitingTimespanAmountPoints.isNotZero()) {
                    view.showMessage(strings.getString(R.string.paid_waiting_payment_method_auto_points))
                } else {
                    when (order.paymentMethod) {
                        Order.PaymentMethod.CASH -> view.showMessage(strings.getString(R.string.paid_waiting_payment_method_auto_cash))
                        Order.PaymentMethod.QIWI -> view.showMessage(strings.getString(R.string.paid_waiting_payment_method_auto_qiwi))
                        Order.PaymentMethod.ON_ACCOUNT, Order.PaymentMethod.BANK_CARD, Order.PaymentMethod.PAYMENT_SYSTEM -> view.showMessage(
                            strings.getString(R.string.paid_waiting_payment_method_auto_cashless)
                        )
                        else -> {
                        }
                    }
                }
            } else {
                view.showConfirm()
            }
        } else {
            view.hideContent()
            view.showChoices(
                minuteOptions,
                formatMinutes(minWaitingMinutes),
                formatMinutes(maxWaitingMinutes),
                minWaitingMinutes
            )
            view.showAmount(0f, formatMinutes(minWaitingMinutes))
            view.showConfirm()
        }
    }

    /**
     * Checks methods in priority order: signature, then photo, then a choice dialog when both QR
     * and manual code are allowed, then either code kind alone. Every path passes the chosen
     * minutes plus the order's free minutes. If nothing matches, nothing is submitted, but the
     * screen still closes.
     */
    private fun performCheckIn(methods: List<Address.CheckInMethod>) {
        if (methods.contains(Address.CheckInMethod.SIGNATURE)) {
            orderExecutionView.submitCheckInData(
                order.id,
                address.id,
                address.person,
                address.name,
                false,
                false,
                parameters.courierLocation,
                getFreeWaitingTime()
            )
        } else if (methods.contains(Address.CheckInMethod.PHOTO)) {
            orderExecutionView.submitWithLocation(
                order.id,
                address.id,
                address.name,
                parameters.courierLocation,
                getFreeWaitingTime()
            )
        } else if (methods.contains(Address.CheckInMethod.QR_CODE) && methods.contains(Address.CheckInMethod.CODE)) {
            orderExecutionView.showCodeTypeDialog(
                address.id,
                parameters.courierLocation,
                getFreeWaitingTime()
            )
        } else {
            if (methods.contains(Address.CheckInMethod.QR_CODE)) {
                orderExecutionView.submitCode(
                    address.id,
                    true,
                    parameters.courierLocation,
                    getFreeWaitingTime()
                )
            } else if (methods.contains(Address.CheckInMethod.CODE)) {
                orderExecutionView.submitCode(
                    address.id,
                    false,
                    parameters.courierLocation,
                    getFreeWaitingTime()
                )
            }
        }

        view!!.close()
    }

    /**
     * Returns null to hide an option. Link payments are hidden when the IBOX flow is listed,
     * available and tap-to-go enabled. The IBOX card option is hidden when the provider is not
     * available.
     */
    private fun buildPaymentTypeItem(codPaymentType: CodPaymentType): CheckInItem.CodPaymentItem? {
        return when (codPaymentType) {
            CodPaymentType.CASH -> {
                CheckInItem.CodPaymentItem(
                    R.string.check_in_method_title_delayed_cash,
                    R.drawable.ic_check_in_method_delayed_cash,
                    codPaymentType
                )
            }
            CodPaymentType.SBERBANK,
            CodPaymentType.RAZORPAY -> {
                if (!isIboxAvailable()) {
                    CheckInItem.CodPaymentItem(
                        R.string.check_in_method_title_delayed_link,
                        R.drawable.ic_check_in_method_delayed_link,
                        codPaymentType
                    )
                } else {
                    null
                }
            }
            CodPaymentType.IBOX -> {
                if (codPaymentProvider.isAvailable()) {
                    CheckInItem.CodPaymentItem(
                        R.string.check_in_method_title_delayed_card,
                        R.drawable.ic_check_in_method_delayed_link,
                        codPaymentType
                    )
                } else {
                    null
                }
            }
        }
    }

    /**
     * Items are built in a fixed order: signature, photo, then one combined item carrying
     * whichever of QR and manual code exist (QR first). Payment options are added last, and only
     * when delayed check-in is allowed.
     */
    private fun buildCheckInItems(): List<CheckInItem> {
        val res = mutableListOf<CheckInItem>()

        val checkInMethods = address.checkInMethods

        if (checkInMethods.contains(Address.CheckInMethod.SIGNATURE)) {
            res += CheckInItem.CheckInMethodsItem(
                R.string.take_signature,
                R.drawable.ic_take_signature,
                listOf(Address.CheckInMethod.SIGNATURE)
            )
        }

        if (checkInMethods.contains(Address.CheckInMethod.PHOTO)) {
            res += CheckInItem.CheckInMethodsItem(
                R.string.take_photo,
                R.drawable.ic_take_photo,
                listOf(Address.CheckInMethod.PHOTO)
            )
        }

        if (checkInMethods.contains(Address.CheckInMethod.QR_CODE) || checkInMethods.contains(
                Address.CheckInMethod.CODE
            )
        ) {
            res += CheckInItem.CheckInMethodsItem(
                R.string.other_checkin,
                R.drawable.ic_other_checkin,
                listOfNotNull(
                    checkInMethods.find { it == Address.CheckInMethod.QR_CODE },
                    checkInMethods.find { it == Address.CheckInMethod.CODE }
                )
            )
        }

        if (checkInMethods.contains(Address.CheckInMethod.DELAYED)) {
            res.addAll(address.codPaymentTypes.mapNotNull { buildPaymentTypeItem(it) })
        }

        return res
    }

    /**
     * Gives the selected position as a fraction of the range. With min 0 and max 3, selecting 2
     * gives about 0.67.
     */
    private fun getProgress(): Float {
        return (selectedMinutes!! - minWaitingMinutes).toFloat() / (maxWaitingMinutes - minWaitingMinutes)
    }

    /**
     * Adds the order's free minutes to the selection. For example, 3 chosen minutes with 5 free
     * minutes gives 8. Null is passed through when nothing was chosen.
     */
    private fun getFreeWaitingTime(): Int? {
        return selectedMinutes?.plus(order.freeWaitingMinutes)
    }

    /**
     * Holds the in-flight payment subscription, so onCheckInTypeClicked ignores further payment
     * clicks until doFinally clears it.
     */
    private fun setDisposable(disposable: Disposable) {
        this.disposable = disposable
    }

    private fun clearDisposable() {
        this.disposable = null
    }

    private fun isIboxAvailable(): Boolean {
        return address.codPaymentTypes.contains(CodPaymentType.IBOX) &&
                codPaymentProvider.isAvailable() &&
                codPaymentProvider.isTapToGoEnabled
    }

    /**
     * Invalid-parameter errors map to specific messages by parameter code, distance errors get
     * their own message, and anything else is unknown. The message is shown as the title and the
     * screen stays open so the courier can retry.
     */
    private fun onChoosePaymentTypeFailure(error: Throwable) {
        val msgId = when (error) {
            is ApiException -> when (error.error.code) {
                ApiErrorCode.INVALID_PARAMETERS -> when (error.error.parameterErrorCode) {
                    ApiParameterErrorCode.COD_NOT_REQUIRED_ON_POINT -> R.string.error_no_cod_required_on_point
                    ApiParameterErrorCode.COD_PAYMENT_INVALID_TYPE,
                    ApiParameterErrorCode.INVALID_ENUM_VALUE -> R.string.error_invalid_cod_payment_type
                    ApiParameterErrorCode.COD_PAYMENT_ALREADY_COMPLETE -> R.string.error_payment_already_complete
                    else -> R.string.error_unknown
                }
                ApiErrorCode.FAR_AWAY_FROM_POINT -> R.string.checkin_failed_too_far_message
                else -> R.string.error_unknown
            }
            else -> R.string.error_unknown
        }
        Logger.error(TAG, "onChoosePaymentTypeFailure", error)
        view!!.showTitle(strings.getString(msgId))
    }

    /**
     * A link payment passes the address phone on. A card payment passes the raw selected minutes,
     * without the free minutes that check-in adds. Cash only refreshes the order view. The screen
     * closes in every case.
     */
    private fun onPaymentChosen(payment: CodPayment) {
        when (payment) {
            is CodPayment.Link -> {
                orderExecutionView.onCodLinkChosen(payment, address.phone)
            }
            is CodPayment.Cash -> {
                orderExecutionView.refreshOrderView()
            }
            is CodPayment.Card -> {
                orderExecutionView.onCodCardChosen(payment, selectedMinutes)
            }
        }
        view!!.close()
    }

    /**
     * Turns paid waiting on unconditionally. setPaidWaitingEnabled(true), by contrast, only shows
     * an error.
     */
    fun enablePaidWaiting() {
        paidWaitingEnabled = true
        updateView()
    }

    /**
     * Acts only on a change of state. Enabling through here shows an error and leaves the flag
     * off, while disabling re-renders the view in unpaid mode.
     */
    fun setPaidWaitingEnabled(enabled: Boolean) {
        if (paidWaitingEnabled != enabled) {
            if (enabled) {
                view!!.showError()
            } else {
                paidWaitingEnabled = false
                updateView()
            }
        }
    }

    /**
     * Updates only the amount and label, because the picker already shows the new value.
     */
    fun onMinutesChanged(minutes: Int) {
        selectedMinutes = minutes
        view!!.showAmount(getProgress(), formatMinutes(minutes))
    }

    /**
     * The options list is always shown first. The picker is drawn only when there is a real choice
     * of minutes.
     */
    override fun onViewAttached(view: CheckInTypeView) {
        view.showOptions(buildCheckInItems())

        if (hasMultipleMinuteOptions) {
            updateView()
        }

        // DELIVERY_FAILED does not count as a choice. When at most one other method remains and
        // neither a minute choice nor delayed payment is needed, check-in runs straight away and
        // closes the screen.
        val checkInMethodsWithoutDelivery =
            address.checkInMethods.filter { it != Address.CheckInMethod.DELIVERY_FAILED }
        val hasAlternativeCheckInMethods = checkInMethodsWithoutDelivery.size > 1
        val needsPaidWaiting = address.checkInMethods.contains(Address.CheckInMethod.DELAYED)

        if (!hasMultipleMinuteOptions && !hasAlternativeCheckInMethods && !needsPaidWaiting) {
            performCheckIn(checkInMethodsWithoutDelivery)
        }
    }

    fun onCheckInTypeClicked(type: CheckInItem) {
        when (type) {
            is CheckInItem.CheckInMethodsItem -> performCheckIn(type.methods)
            is CheckInItem.CodPaymentItem -> {
                // A new payment request starts only when none is in flight or the last one has
                // ended.
                if (disposable == null || disposable?.isDisposed() == true) {
                    addDisposable(
                        codPaymentProvider.createPayment(
                            order,
                            address,
                            type.codPaymentType,
                            selectedMinutes
                        )
                            .observeOn(MainSchedulers.ui)
                            .withDelayedProgress(
                                view!!::showEmptyState,
                                view!!::showProgress
                            )
                            .doOnSubscribe(::setDisposable)
                            .doFinally(::clearDisposable)
                            .subscribe(::onPaymentChosen, ::onChoosePaymentTypeFailure)
                    )
                }
            }
        }
    }

    /**
     * Re-renders the current state without changing the selection or the paid-waiting flag.
     */
    fun refreshView() {
        updateView()
    }

}

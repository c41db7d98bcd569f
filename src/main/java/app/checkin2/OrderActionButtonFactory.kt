/*
 * Turns an order into the state of its bottom action button: the caption, badge, description,
 * links, timers and footer a courier sees. The public createButton maps the Order into
 * OrderExecutionParams and passes both to buildButton. buildButton fills one ActionButton through
 * a fixed chain of checks that returns early, so earlier cases win: available orders, then pending
 * changes, then active-order address states, then completed-order footers. Timers come from
 * buildTimerAction, which hands off to buildPaidWaitingAction once the courier has arrived. Beyond
 * the injected services, no state is kept between calls.
 */
package app.checkin2

import android.annotation.SuppressLint
import android.content.Context
import app.checkin2.UntilState.UntilDateEnd
import app.checkin2.UntilState.UntilFine as UntilDepart
import app.orderview.OrderMapper
import appconfig.AppConfigRepository
import clock.TimeProvider
import com.zenberel.delivery.localization.money.Points
import com.zenberel.delivery.model.cod.CodPaymentProvider
import com.zenberel.delivery.model.order.waiting.WaitingService
import com.zenberel.delivery.ui.order_bottom_button.ActionButton
import com.zenberel.delivery.ui.order_bottom_button.ActionButton.ActionTimer
import com.zenberel.delivery.ui.order_bottom_button.AddressAction
import com.zenberel.delivery.ui.order_bottom_button.ButtonType
import com.zenberel.delivery.ui.orders.OrderAddressFormatter
import org.joda.time.DateTime
import org.joda.time.Duration
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.utils.isNotZero
import ru.mibetec.model.analytics.events.CardCheckInEvents
import ru.mibetec.model.appconfig.server.local.AppServerConfig
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.Order
import java.math.BigDecimal
import vn.mibetec.R
import points.PointFormatter

/**
 * Every dependency is read on each call: config, clock, COD device support and permission, the
 * mapper, the paid-waiting interruption store and string resources.
 */
class OrderActionButtonFactory(
	private val appConfigProvider: AppConfigRepository,
	private val clock: TimeProvider,
	private val codPaymentProvider: CodPaymentProvider,
	private val currencyFormatterUtils: CurrencyFormatUtils,
	private val mapper: OrderMapper,
	private val paidWaitingProvider: WaitingService,
	private val strings: StringResources
) {

    /**
     * Money takes priority over points. For example, money 0 and points 50 gives the points text,
     * money 120 and points 50 gives only the currency text, and both zero gives an empty string.
     */
    private fun formatAmount(money: BigDecimal, points: BigDecimal): String = when {
        money.isNotZero() -> currencyFormatterUtils.format(money)
        points.isNotZero() -> PointFormatter.format(Points(points), strings)
        else -> ""
    }

    /**
     * Fields are set on one mutable ActionButton. Later steps may overwrite or clear what earlier
     * steps set, so moving a block changes which state is shown.
     */
    @SuppressLint("StringFormatMatches")
    private fun buildButton(
        context: Context,
        order: Order,
        orderParams: OrderExecutionParams
    ): ActionButton {
        // The button is stamped with the current time from clock.now2(), the same clock used to
        // split free from paid waiting.
        val button = ActionButton(orderParams.orderId, clock.now2())

        val tapToGoPaymentInstructionUrl = order.tapToGoPaymentInstructionUrl
        // The tap-to-go instruction link needs device support, the order's visibility flag and a
        // non-null URL. The AVAILABLE branch clears it, and the waiting-activation branch replaces
        // it.
        if (codPaymentProvider.isDeviceSupported() && order.isTapToGoPaymentInstructionVisible && tapToGoPaymentInstructionUrl != null) {
            button.spec = ActionButton.ButtonSpec(
                strings.getString(R.string.order_details_action_instruct_on_tap_to_go_btn),
                R.drawable.circle_corners_dark_button,
                CheckInAction.TrackedLink(CardCheckInEvents.Name.PAYMENT_ACTION, tapToGoPaymentInstructionUrl)
            )
        }

        // Orders not yet accepted get only the accept action. The spec is nulled so the
        // instruction link is not shown before acceptance.
        if (orderParams.type == Order.Type.AVAILABLE) {
            button.spec = null
            button.badge = CheckInAction.Start
            button.caption = context.resources.getString(R.string.accept)
            button.type = ButtonType.NORMAL
            button.description = if (orderParams.isTakingModeEnabled) {
                context.getString(R.string.taking_mode_order_warning_text)
            } else {
                context.getString(R.string.accept_description)
            }

            return button
        }

        // Pending changes are checked before any address state, so an order with changes never
        // shows arrive or depart captions. A reject title is added only when the changes may be
        // rejected.
        if (orderParams.orderHasChanges) {
            if (orderParams.canRejectChanges) {
                button.badge = CheckInAction.Pending
                button.caption = context.resources.getString(R.string.order_accept_changes)
                button.type = ButtonType.NORMAL
                button.title = context.resources.getString(R.string.order_reject_changes)
                button.description = context.getString(R.string.order_has_changes_description)
            } else {
                button.badge = CheckInAction.Pending
                button.caption = context.resources.getString(R.string.order_confirm_changes)
                button.type = ButtonType.NORMAL
                button.description = context.getString(R.string.order_has_compulsary_changes_description)
            }
            return button
        }

        // Configs are read only after the early returns. serverConfig feeds the late-point timer
        // window, and clientConfig supplies the tap-to-go tutorial URL.
        val clientConfig = appConfigProvider.getClientConfig()
        val serverConfig = appConfigProvider.getServerConfig()

        if (orderParams.type == Order.Type.ACTIVE) {
            // The arrival candidate is the first address that was started but has no arrival date
            // and is not finished. It takes precedence over the pending and waiting cases.
            val arrivalAddress = orderParams.addressesList.firstOrNull {
                it.isAddressExecutionStarted && it.arrivalDate == null && !it.isAddressFinished
            }
            if (arrivalAddress != null) {
                button.addressActions = listOf(arrivalAddress.toAddressAction())
                button.caption = context.getString(R.string.arrive_button)
                button.badge = CheckInAction.Skip
                // With a single action, the timer counts toward that address's estimate. Once an
                // arrival date exists, it shows paid-waiting time instead.
                button.timer = buildTimerAction(button.addressActions!!, orderParams, serverConfig, order, paidWaitingProvider)
            } else {
                val hasPendingAddress = hasPendingAddress(orderParams)
                if (hasPendingAddress) {
                    button.addressActions = getPendingAddressActions(orderParams)
                    // With one finishable address, the caption names its position or closes the
                    // order if it is the last one. With several, a generic close-point caption is
                    // used.
                    if (button.addressActions!!.size == 1) {
                        val action = button.addressActions!![0]
                        if (action.isLastAddress) {
                            button.caption = context.getString(R.string.order_close_order)
                        } else {
                            button.caption = context.getString(R.string.order_close_n_point_format, action.addressPosition)
                        }
                        // The danger-styled secondary title appears only when the address lists
                        // DELIVERY_FAILED among its check-in methods.
                        if (action.availableCheckInMethods.contains(Address.CheckInMethod.DELIVERY_FAILED)) {
                            button.title = context.getString(R.string.fail_to_deliver_button)
                            button.additionalType = ActionButton.AdditionalButtonType.DANGER
                        }
                    } else {
                        button.caption = context.getString(R.string.order_close_point)
                    }
                    button.badge = CheckInAction.Retry
                    button.timer = buildTimerAction(button.addressActions!!, orderParams, serverConfig, order, paidWaitingProvider)
                } else {
                    // hasWaitingAddress checks only isAddressExecutionStartAvailable, while the
                    // action list also excludes started addresses. The list can therefore be
                    // empty, which falls through to the generic depart caption.
                    val hasWaitingAddress = hasWaitingAddress(orderParams)
                    if (hasWaitingAddress) {
                        val tapToGoSpec = order.getTapToGoSpec()
                        val codDeviceSupported = codPaymentProvider.isDeviceSupported()
                        val permissionGranted = codPaymentProvider.isPermissionGranted()
                        // Activation of tap-to-go comes before depart when a spec exists and the
                        // device is supported but either the access code is missing or permission
                        // is not granted. The outer condition ensures the first two cases in each
                        // when below always match.
                        if (tapToGoSpec != null && codDeviceSupported && (tapToGoSpec.code.isNullOrEmpty() || !permissionGranted)) {
                            button.description = strings.getString(R.string.order_details_action_activate_tap_to_go_description)
                            // A missing permission wins: it shows Idle with an install caption.
                            // With permission granted but no code, the button shows Done with an
                            // activate caption.
                            button.badge = if (!permissionGranted) {
                                CheckInAction.Idle
                            } else when {
                                tapToGoSpec.code.isNullOrEmpty() -> CheckInAction.Done
                                else -> throw IllegalStateException("can't handle current state - application is already installed and user has access code")
                            }
                            button.caption = when {
                                !permissionGranted -> strings.getString(R.string.order_details_action_install_tap_to_go)
                                tapToGoSpec.code.isNullOrEmpty() -> strings.getString(R.string.order_details_action_activate_tap_to_go)
                                else -> throw IllegalStateException("can't handle current state - application is already installed and user has access code")
                            }
                            button.type = ButtonType.NORMAL
                            val tapToGoInstructionUrl = clientConfig.tapToGoInstructionUrl
                            // The spec is replaced by the tutorial link, or set to null when no
                            // tutorial URL is configured. Either way, the instruction link from
                            // the top is dropped.
                            button.spec = tapToGoInstructionUrl?.let { url ->
                                ActionButton.ButtonSpec(
                                    strings.getString(R.string.order_details_action_tutorial_tap_to_go_non_activated),
                                    R.drawable.circle_corners_dark_button,
									CheckInAction.TrackedLink(CardCheckInEvents.Name.ACTIVATION_ACTION, url)
                                )
                            }
                            return button
                        }
                        button.addressActions = getWaitingAddressActions(orderParams)
                        if (button.addressActions!!.size == 1) {
                            val action = button.addressActions!![0]
                            button.caption = when {
                                action.isFirstAddress -> context.getString(R.string.depart_order_first_point)
                                action.isLastAddress -> context.getString(R.string.depart_order_last_point)
                                else -> context.getString(R.string.depart_order_n_point_format, action.addressPosition)
                            }
                        } else {
                            button.caption = context.getString(R.string.depart_order_any_point)
                        }
                        button.badge = CheckInAction.Finish
                        // Only actions with both a depart timer start and end are kept, and the
                        // one ending earliest is used. For example, ends at 10:05 and 10:20 pick
                        // 10:05, with the duration running from its start to 10:05. The
                        // UntilDepart flag is true when that address has a non-zero depart
                        // penalty.
                        val actionToTime = button.addressActions!!.mapNotNull {
                            val timerStart = it.departTimerStart
                            val timerEnd = it.departTimerEnd
                            if (timerStart != null && timerEnd != null) Triple(timerStart, timerEnd, it) else null
                        }
                        val min = actionToTime.minByOrNull { it.second }
                        button.timer = min?.let { Triple ->
                            ActionTimer.ArrivalTimer(UntilDepart(Triple.third.departPenaltyFee.isNotZero()), Duration(Triple.first, Triple.second), Triple.second, isFlagged = false)
                        } ?: buildTimerAction(button.addressActions!!, orderParams, serverConfig, order, paidWaitingProvider)
                    }
                }
            }

            // all() is true for an empty address list. This check runs after the address branches
            // and overrides their caption and badge when no address is pending or waiting.
            val needPhotoBackpayment = orderParams.addressesList.all { it.isAddressFinished } && orderParams.isBackpaymentRequired
            if (getPendingAddressActions(orderParams).isEmpty() && getWaitingAddressActions(orderParams).isEmpty() && needPhotoBackpayment) {
                button.badge = CheckInAction.Cancel
                button.type = ButtonType.NORMAL
                button.caption = context.resources.getString(R.string.add_receipt)
                button.description = buildString {
                    // The amount is passed as null when the order has no backpayment amount, and
                    // the formatter receives it unformatted.
                    append(OrderAddressFormatter.formatBackpaymentAmount(context, orderParams.backpaymentAmount?.let { currencyFormatterUtils.format(it) }))
                    append('\n')
                    append(OrderAddressFormatter.formatBackpaymentDetails(context, orderParams.backpaymentDetails))
                }
                return button
            }

            val needPhotoCod = orderParams.addressesList.all { it.isAddressFinished } && orderParams.isCodPhotoRequired
            // Backpayment is checked first, so when both a receipt and a COD photo are required,
            // the backpayment description is shown.
            if (getPendingAddressActions(orderParams).isEmpty() && getWaitingAddressActions(orderParams).isEmpty() && needPhotoCod) {
                button.badge = CheckInAction.Wait
                button.type = ButtonType.NORMAL
                button.caption = context.resources.getString(R.string.add_receipt)
                button.description = OrderAddressFormatter.getCodPhotoText(context, orderParams.orderCodPayment)
                return button
            }
        }
        // Completed orders get a hint and a footer. The first address's lateness drives the
        // footer, and indexing the list requires at least one address.
        if (orderParams.type == Order.Type.COMPLETED) {
            button.hint = context.getString(R.string.order_bottom_completed_order_title)
            val params = orderParams.addressesList[0]
            val footer = if (orderParams.isContractOrder) {
                null
            } else {
                // Contract orders from the params get no footer. Zero lateness gives the
                // no-lateness text unless the Order itself is a contract order. For example, 7
                // minutes late with penalty "100" fills the penalty text with "7" and "100", and
                // with no penalty amount it uses the text without a penalty.
                if (params.latenessMinutes == 0) {
                    if (order.isContractOrder) null
                    else context.getString(R.string.order_bottom_completed_no_lateness_text)
                } else {
                    if (!params.latenessPenaltyAmount.isNullOrEmpty()) {
                        context.getString(
                            R.string.order_bottom_completed_with_lateness_with_penalty_text,
                            params.latenessMinutes.toString(),
                            params.latenessPenaltyAmount
                        )
                    } else {
                        context.getString(
                            R.string.order_bottom_completed_with_lateness_no_penalty_text,
                            params.latenessMinutes.toString()
                        )
                    }
                }
            }
            button.footer = footer
        }
        return button
    }

    /**
     * This copies the execution params into the UI action positionally, with position turned into
     * a string. The argument order must match AddressAction's constructor.
     */
    private fun AddressExecutionParams.toAddressAction() = AddressAction(
        orderId, addressId, timeString, address, position.toString(),
        latitude, longitude, availableCheckInMethods, isFirstAddress, isLastAddress,
        arriveBefore, arrivalDate, estimatedVisitedDatetime, estimatedArrivalDatetime,
        estimatedLateArrivalDatetime, courierTravelDuration, departTimerStart, departTimerEnd, departPenaltyFee,
        startPaidWaitingDateTime, freeWaitingMinutes, isContractOrder, sequence
    )

    /**
     * This is the only public entry point. isCourierVisible is passed only to the mapper.
     */
    fun createButton(context: Context, order: Order, isCourierVisible: Boolean) =
        buildButton(context, order, mapper.mapOrder(order, isCourierVisible))

    private fun buildTimerAction(
        actions: List<AddressAction>, orderParams: OrderExecutionParams,
        serverConfig: AppServerConfig, order: Order, paidWaitingProvider: WaitingService
    ): ActionTimer? {
        // For each action, contract orders use the estimated arrival time and others use the
        // estimated visit time, falling back to arriveBefore. Actions with none of these are
        // dropped, and the earliest remaining time is chosen.
        val lateTimeActions = actions.mapNotNull { action ->
            val time = if (orderParams.isContractOrder) action.estimatedArrivalDateTime else action.estimatedVisitedDatetime
            time?.let { action to it } ?: action.arriveBefore?.let { action to it }
        }
        val minAction = lateTimeActions.minByOrNull { it.second }
        val nearestArrivalDate = minAction?.first?.arrivalDate

        // If the chosen address has no arrival date, or no action had a time, an ArrivalTimer is
        // returned. Its display window comes from timeToShowLatePointTimerMinutes, and with no
        // chosen action all its values are null. Contract orders drop the travel duration and are
        // flagged.
        return if (nearestArrivalDate == null) {
            ActionTimer.ArrivalTimer(
                type = UntilDateEnd(
                    minAction?.first?.estimatedLateArrivalDatetime?.let(::DateTime),
                    if (minAction?.first?.isContractOrder == true) null else minAction?.first?.courierTravelDuration
                ),
                duration = Duration.standardMinutes(serverConfig.timeToShowLatePointTimerMinutes.toLong()),
                dateTime = minAction?.second?.let(::DateTime),
                isFlagged = minAction?.first?.isContractOrder == true
            )
        } else {
            // A non-null arrival date can only come from a chosen action, so minAction is set
            // here.
            buildPaidWaitingAction(minAction!!.first, order, paidWaitingProvider)
        }
    }

    /**
     * Waiting actions are addresses that may be started but have not been started yet.
     */
    private fun getWaitingAddressActions(orderParams: OrderExecutionParams): List<AddressAction> =
        orderParams.addressesList.filter {
            it.isAddressExecutionStartAvailable && !it.isAddressExecutionStarted
        }.map { it.toAddressAction() }

    /**
     * Pending actions are every address that may be finished now, in list order.
     */
    private fun getPendingAddressActions(orderParams: OrderExecutionParams): List<AddressAction> =
        orderParams.addressesList.filter {
            it.isAddressFinishAvailable
        }.map { it.toAddressAction() }

    private fun hasWaitingAddress(orderParams: OrderExecutionParams): Boolean =
        orderParams.addressesList.any {
            it.isAddressExecutionStartAvailable
        }

    private fun hasPendingAddress(orderParams: OrderExecutionParams): Boolean =
        orderParams.addressesList.any {
            it.isAddressFinishAvailable
        }

    /**
     * The arguments are the free minutes as a number and as a plural word, the per-timespan
     * amount, the timespan length and its plural word, and the maximum paid minutes and their
     * plural word.
     */
    private fun formatFreeWaitingDescription(order: Order, action: AddressAction) = strings.format(
        R.string.free_description_format,
        action.freeWaitingMinutes.toString(),
        formatMinutes(action.freeWaitingMinutes),
        formatAmount(order.paidWaitingTimespanAmountMoney, order.paidWaitingTimespanAmountPoints),
        order.paidWaitingTimespanLengthMinutes.toString(),
        formatMinutes(order.paidWaitingTimespanLengthMinutes),
        order.maxPaidWaitingMinutes.toString(),
        formatMinutes(order.maxPaidWaitingMinutes)
    )

    /**
     * Three plural string resources go to getPluralAlt, which picks the one that fits i.
     */
    private fun formatMinutes(i: Int) =
    	strings.getPluralAlt(
    		i, R.string.minutes_1, R.string.minutes_2_4, R.string.minutes_5_0
        )

    /**
     * This has the same arguments as the free description minus the free-minutes pair. It is used
     * once paid waiting has started.
     */
    private fun formatPaidWaitingDescription(order: Order) = strings.format(
        R.string.paid_description_format,
        formatAmount(order.paidWaitingTimespanAmountMoney, order.paidWaitingTimespanAmountPoints),
        order.paidWaitingTimespanLengthMinutes.toString(),
        formatMinutes(order.paidWaitingTimespanLengthMinutes),
        order.maxPaidWaitingMinutes.toString(),
        formatMinutes(order.maxPaidWaitingMinutes)
    )

    /**
     * This returns null when the address has no paid-waiting start time. Without a recorded
     * interruption, the timer runs from the start, with a description chosen by the clock. With
     * one, a fixed duration is shown: for example, a start at 10:00 and an interruption at 10:12
     * give 12 minutes.
     */
    private fun buildPaidWaitingAction(
        action: AddressAction,
        order: Order, paidWaitingProvider: WaitingService
    ): ActionTimer? {
        val startPaidWaitingDateTime = action.startPaidWaitingDateTime ?: return null
        val interruption = paidWaitingProvider.getInterruption(order.id, action.addressId)
        if (interruption == null) {
            return ActionTimer.PaidWaitingTimer(
                startPaidWaitingDateTime,
                if (clock.now2().isBefore(startPaidWaitingDateTime)) {
                    formatFreeWaitingDescription(order, action)
                } else {
                    formatPaidWaitingDescription(order)
                }
            )
        } else {
            return ActionTimer.DurationTimer(
                Duration(startPaidWaitingDateTime, interruption.timestamp),
                strings.getString(R.string.paid_description_format_interrupted)
            )
        }
    }
}

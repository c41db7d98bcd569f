/*
 * Shows an incoming order offer as a popup in a system window and handles the courier's accept,
 * reject, back and timeout decisions. On attach it records when the popup appeared, shows the item
 * list, and starts a 30 ms ticker that rebuilds the action-buttons item from the clock until the
 * display end passes, which starts the timeout path. Accept and reject go through
 * OrderPopupProvider with a 5-second timeout, and setLoading refreshes the buttons while a request
 * is in flight. `state` records which dialog is showing and decides what back does. dismiss stops
 * all subscriptions, then closes the system window and the notification.
 */
package com.zenberel.delivery.ui.order_popup.view

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import templates.ApiTemplateFormatter2
import clock.TimeProvider
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.order_popup.local.OrderPopup
import com.zenberel.delivery.model.order_popup.local.OrderPopupType
import io.reactivex.Observable
import app.core.AppSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import logging.Logger
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Seconds
import orderdetail.ActionButtonsItem
import orderdetail.AddressItem
import orderdetail.DividerItem
import orderdetail.IconifiedItem
import orderdetail.MoreAddressesItem
import orderdetail.MatterItem
import orderdetail.OrderAbandonTimerItem
import orderdetail.PaymentItem
import orderdetail.SpaceItem
import orderdetail.TitleItem
import app.orderpopup2.OrderPopupProvider
import order.popup.OrderPopupManager
import order.popup.PopupView
import app.rejection.RejectionBanStatus
import app.resources.ColorResources
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.model.templates.local.DetailIcon
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.base.BaseViewPresenter
import ru.mibetec.base.utils.isNotZero
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OrderPopupAcceptClickedEvent
import ru.mibetec.model.analytics.events.OrderPopupAcceptedEvent
import ru.mibetec.model.analytics.events.OrderPopupDecisionTimeoutEvent
import ru.mibetec.model.analytics.events.OrderPopupRejectClickedEvent
import ru.mibetec.model.appconfig.client.local.LocalAppConfig
import ru.mibetec.model.appconfig.server.local.AppServerConfig
import ru.mibetec.model.appconfig.server.local.getSecondTextOrNull
import ru.mibetec.model.appconfig.server.local.getSnsAmountTextOrNull
import ru.mibetec.model.order.local.Order
import vn.mibetec.R

class OrderPopupPresenter(
    private val wrapper: CourierWrapper,
    private val clientConfig: LocalAppConfig,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val orderPopup: OrderPopup,
    private val order: Order,
    private val orderPopupProvider: OrderPopupProvider,
    private val systemWindowManager: PopupView,
    private val systemNotificationsManager: OrderPopupManager,
    private val systemNotificationId: Int,
    private val clock: TimeProvider,
    private val appServerConfig: AppServerConfig,
    private val strings: StringResources,
    private val colors: ColorResources,
    private val apiTemplateFormatterContract: ApiTemplateFormatter2,
) : BaseViewPresenter<OrderPopupView2>() {

    /**
     * Stays null until the view attaches, so getElapsedSeconds returns 0 and every click handler
     * ignores input before that.
     */
    private var shownAt: DateTime? = null

    private var timerSubscription: Disposable? = null
    private var requestSubscription: Disposable? = null

    /**
     * Set through setLoading for both accept and reject requests, so it is true while either is in
     * flight; it drives the buttons' loading flag, blocks back clicks and makes onTimeExpired
     * defer.
     */
    private var isRejecting = false
    /**
     * Set once the countdown hits zero, even during a request; the accept error handler reads it
     * to show the timeout result that onTimeExpired deferred.
     */
    private var isTimeExpired = false

    /**
     * INFO means the item list is showing; each other value means the matching dialog is on
     * screen.
     */
    private var state = State.INFO

    /**
     * Transitions: INFO goes to REJECT_CONFIRMATION via reject or back; confirmation goes back to
     * INFO; the two COMPLETE states are final and back then dismisses.
     */
    private enum class State {
        INFO, REJECT_CONFIRMATION, REJECT_COMPLETE, ACCEPT_COMPLETE
    }

    override fun onViewAttached(view: OrderPopupView2) {
        Logger.debug("OrderPopup", "Order popup displayed")
        shownAt = DateTime.now()
        // The list ends with the same ActionButtonsItem type the ticker and setLoading later pass
        // to replaceItem.
        view.showItems(buildItems())

        // Refreshes the countdown every 30 ms until the popup expires
        timerSubscription = Observable.interval(0, 30, TimeUnit.MILLISECONDS)
            .observeOn(AppSchedulers.mainThread())
            .subscribe {
                val viewState = createViewState()
                // The interval fires at once (zero initial delay), so a popup whose display end is
                // already past expires on the first tick without showing a countdown.
                if (viewState.millisRemaining <= 0) {
                    onTimeExpired()
                    timerSubscription?.dispose()
                } else {
                    view.replaceItem(viewState)
                }
            }
    }

    /**
     * Also called from dismiss, so both disposals must tolerate running twice or on a null
     * subscription.
     */
    override fun onViewDetached() {
        timerSubscription?.dispose()
        requestSubscription?.dispose()
    }

    /**
     * Subscriptions are disposed first so no tick or request callback calls the view after its
     * window is closed; the view must still be attached because systemView is read through view!!.
     */
    private fun dismiss() {
        onViewDetached()
        systemWindowManager.closeView(view!!.systemView)
        systemNotificationsManager.dismiss(systemNotificationId)
    }

    private fun getElapsedSeconds(): Int {
        val shownAt = shownAt ?: return 0
        // Counts whole seconds only, so 999 ms after showing yields 0 and the one-second click
        // guards still reject the tap.
        return Seconds.secondsBetween(shownAt, DateTime.now()).seconds
    }

    /**
     * Returns an empty string when there are no ban rules or no duration; otherwise
     * strings.getPlural chooses among the three hour plural resources using the hour count.
     */
    private fun getBanDurationText(): String {
        val duration = orderPopup.rejectionBanRules?.banDuration?.hours
        return when {
            duration == null -> ""
            else -> {
                strings.getPlural(
                    duration,
                    R.string.hours_1,
                    R.string.hours_2_4,
                    R.string.hours_5_0
                )
            }
        }
    }

    /**
     * Gates every rating-related text: the payment item, the buttons' reject comment and all three
     * dialogs.
     */
    private fun isOnDemandWithRating() =
        // Показываем рейтинг в попапе только если это заказ на вызов.
        orderPopup.type == OrderPopupType.ON_DEMAND &&
                wrapper.model.taxiModeActivityRating != null

    private fun buildItems(): List<AdapterItem> {
        return buildList {
            add(TitleItem(strings.getString(R.string.order_popup_title)))

            val abandonTimerSeconds = wrapper.model.orderAbandonTimerSeconds
            // Null or a value that is zero or negative after toInt adds no abandon timer.
            if (abandonTimerSeconds != null && abandonTimerSeconds.toInt() > 0) {
                add(OrderAbandonTimerItem(abandonTimerSeconds.toInt(), strings))
            }

            val ratingText = if (isOnDemandWithRating()) {
                appServerConfig.getSnsAmountTextOrNull()
            } else {
                null
            }
            add(PaymentItem(order, orderPopup, currencyFormatUtils, strings, ratingText))

            add(SpaceItem(8))

            // Shows at most four address rows. With 5 addresses: indices 0, 1 and 4 get
            // AddressItem, index 2 gets MoreAddressesItem with 2 hidden, index 3 adds nothing.
            order.addresses.forEachIndexed { index, address ->
                when (index) {
                    // Matched before the `2` branch, so with exactly 3 addresses index 2 is the
                    // last one and is shown as a normal address.
                    0, 1, order.addresses.size - 1 -> {
                        add(
                            AddressItem(
                                index = index,
                                order = order,
                                address = address,
                                appConfig = clientConfig,
                                stringResources = strings,
                                apiTemplateFormatter = apiTemplateFormatterContract
                            )
                        )
                    }
                    2 -> {
                        // Only reachable when index 2 is not the last address; with 4 addresses it
                        // adds one row hiding 1 address.
                        if (order.addresses.size > 3) {
                            add(
                                MoreAddressesItem(
                                    index = index,
                                    hiddenAddressesCount = order.addresses.size - 3
                                )
                            )
                        }
                    }
                }
            }

            add(SpaceItem(8))

            add(DividerItem(colors.getColor(R.color.divider)))

            add(SpaceItem(8))

            // Вещи и выкуп
            add(MatterItem(order))

            if (order.buyout.isNotZero()) {
                add(
                    IconifiedItem(
                        icon = DetailIcon.CART,
                        text = SpannableStringBuilder().apply {
                            // The amount is formatted once and reused, so the bold span lands on
                            // the exact text inserted by the template.
                            val buyoutText = currencyFormatUtils.format(order.buyout)
                            append(strings.format(R.string.order_popup_buyout, buyoutText))
                            // indexOf takes the first occurrence, so the span covers the first
                            // copy of the amount in the formatted string.
                            val start = this.indexOf(buyoutText)
                            setSpan(StyleSpan(Typeface.BOLD), start, start + buyoutText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }.let { SpannedString(it) }
                    )
                )
            }

            // block with person
            if (!order.publicClientName.isNullOrBlank()) {
                add(IconifiedItem(DetailIcon.PERSON, order.publicClientName ?: ""))
            }

            add(SpaceItem(8))
            // Built last and rebuilt on each tick and loading change, so it shows the current
            // remaining time and loading flag.
            add(createViewState())
        }
    }

    private fun createViewState(): ActionButtonsItem {
        val totalMillis = orderPopup.displayDuration.millis
        // Requires displayEnd to be set. Remaining time comes from the injected clock, while the
        // one-second click guard uses DateTime.now().
        val remainingMillis = Duration(clock.now(), orderPopup.displayEnd!!).millis
        // Clip example: total 30000 ms and 12000 ms remaining give (30000 - 12000) / 30000 = 0.6;
        // a negative remaining time pushes the ratio past 1 and coerceIn clamps it to 1.
        return ActionButtonsItem(
            isLoading = isRejecting,
            millisRemaining = remainingMillis,
            primaryButtonClipPercent = ((totalMillis - remainingMillis).toFloat() / totalMillis).coerceIn(0f, 1f),
            rejectActivityComment = if (isOnDemandWithRating()) {
                appServerConfig
                    .getSecondTextOrNull()
                    ?.let { strings.formatWithPairs(R.string.order_taxi_rating_change_template, "diff" to it) }
            } else {
                null
            }
        )
    }

    fun onAcceptClicked() {
        // Ignores taps during the popup's first whole second.
        if (getElapsedSeconds() < 1) {
            return
        }

        Logger.debug("OrderPopup", "Order popup accept clicked")
        Analytics.track(OrderPopupAcceptClickedEvent.instance)
        // Stopping the ticker on completion keeps it from firing the timeout dialog over the
        // accept result.
        requestSubscription = orderPopupProvider.accept(orderPopup)
            .timeout(5, TimeUnit.SECONDS)
            .observeOn(AppSchedulers.mainThread())
            .doOnSubscribe { setLoading(true) }
            .doOnComplete { timerSubscription?.dispose() }
            .doFinally { setLoading(false) }
            .subscribe(
                {
                    Analytics.track(OrderPopupAcceptedEvent.instance)
                    showAcceptComplete()
                },
                { e ->
                    Logger.error("OrderPopup", "Failed to accept order", e)
                    // On failure the popup stays on the item list so the courier can try again
                    // while time remains.
                    view!!.vibrate()
                    if (isTimeExpired) {
                        // doFinally runs only after this error handler, so isRejecting is cleared
                        // here first; otherwise onTimeExpired would return early again and the
                        // timeout result would never appear.
                        setLoading(false)
                        onTimeExpired()
                    }
                }
            )
    }

    fun onBackClicked() {
        if (getElapsedSeconds() < 1) {
            return
        }

        Logger.debug("OrderPopup", "Order popup back clicked")

        // While an accept or reject request is in flight, back does nothing, so the state cannot
        // change under the pending callback.
        if (isRejecting) {
            return
        }

        when (state) {
            State.INFO -> {
                Analytics.track(OrderPopupRejectClickedEvent.instance)
                showRejectConfirmation()
            }
            // Back on the confirmation dialog cancels it and rebuilds the item list.
            State.REJECT_CONFIRMATION -> {
                state = State.INFO
                view!!.showItems(buildItems())
            }
            State.REJECT_COMPLETE -> dismiss()
            State.ACCEPT_COMPLETE -> dismiss()
        }
    }

    /**
     * Only opens the confirmation dialog; the reject request starts from that dialog's positive
     * button.
     */
    fun onRejectClicked() {
        if (getElapsedSeconds() < 1) {
            return
        }

        Logger.debug("OrderPopup", "Order popup reject clicked")
        Analytics.track(OrderPopupRejectClickedEvent.instance)
        showRejectConfirmation()
    }

    /**
     * Confirmation's accept button: returns to the item list, then runs the normal accept path
     * including its one-second guard.
     */
    private fun acceptAfterRejectConfirmation() {
        state = State.INFO
        view!!.showItems(buildItems())
        onAcceptClicked()
    }

    /**
     * Confirmation's reject button: returns to the item list and sends a non-silent reject, so the
     * result dialog replaces the list when the request finishes.
     */
    private fun returnToInfoAndRetryReject() {
        state = State.INFO
        view!!.showItems(buildItems())
        startRejectRequest(false)
    }

    /**
     * Requires an attached view because systemView is read through view!!.
     */
    fun refreshLayout() {
        systemWindowManager.updateViewLayout(view!!.systemView)
    }

    private fun onTimeExpired() {
        Logger.debug("OrderPopup", "Order popup time expired")
        isTimeExpired = true
        // A request is in flight, so only the flag is recorded; the accept error handler reads it
        // later.
        if (isRejecting) {
            return
        }
        Analytics.track(OrderPopupDecisionTimeoutEvent.instance)
        // Local status: banned only when exactly one rejection is left before the ban, e.g.
        // rejectionsUntilBan 1 gives true, 2 gives false, and no rules give false.
        showRejectComplete(RejectionBanStatus(orderPopup.rejectionBanRules?.rejectionsUntilBan == 1))
    }

    /**
     * With silent true, neither success nor failure shows a dialog. A failed non-silent reject
     * still shows the result, using the same locally computed ban status as a timeout.
     */
    private fun startRejectRequest(silent: Boolean) {
        requestSubscription = orderPopupProvider.reject(orderPopup)
            .timeout(5, TimeUnit.SECONDS)
            .observeOn(AppSchedulers.mainThread())
            .doOnSubscribe { setLoading(true) }
            .doOnSuccess { timerSubscription?.dispose() }
            .doFinally { setLoading(false) }
            .subscribe(
                { status ->
                    if (!silent) {
                        showRejectComplete(status)
                    }
                },
                { e ->
                    Logger.error("OrderPopup", "Failed to reject order", e)
                    if (!silent) {
                        showRejectComplete(
                            RejectionBanStatus(
                                orderPopup.rejectionBanRules?.rejectionsUntilBan == 1
                            )
                        )
                    }
                }
            )
    }

    private fun setLoading(loading: Boolean) {
        isRejecting = loading
        // Rebuilds the buttons item so the loading flag and the remaining time both update at
        // once.
        view!!.replaceItem(createViewState())
    }

    private fun showAcceptComplete() {
        // ACCEPT_COMPLETE makes back dismiss the popup.
        state = State.ACCEPT_COMPLETE

        val v = view!!

        v.showDialog(
            OrderPopupDialog(
                icon = OrderPopupDialog.Icon.SUCCESS,
                title = strings.getString(R.string.order_popup_taken_dialog_title),
                message = strings.getString(R.string.order_popup_taken_dialog_message),
                positiveButton = OrderPopupDialog.Button(
                    title = strings.getString(R.string.order_popup_taken_dialog_open_order_button),
                    onClick = {
                        view!!.openOrderDetails(order)
                        dismiss()
                    }
                ),
                negativeButton = OrderPopupDialog.Button(
                    title = strings.getString(R.string.order_popup_taken_dialog_close_button),
                    onClick = { dismiss() }
                ),
                activityChangeComment = if (isOnDemandWithRating()) {
                    appServerConfig
                        .getSnsAmountTextOrNull()
                        ?.let { strings.formatWithPairs(R.string.order_taxi_rating_change_template, "diff" to it) }
                } else {
                    null
                }
            )
        )
    }

    private fun showRejectComplete(status: RejectionBanStatus?) {
        state = State.REJECT_COMPLETE

        view!!.showDialog(
            OrderPopupDialog(
                icon = OrderPopupDialog.Icon.WARNING,
                title = strings.getString(R.string.order_popup_reject_complete_dialog_title),
                message = when {
                    // A banned status takes priority; its message includes the ban duration text,
                    // which is empty without ban rules.
                    status?.isCourierBanned == true -> {
                        strings.format(R.string.order_popup_reject_complete_dialog_banned_message, getBanDurationText())
                    }
                    else -> {
                        // Without a ban the message is the activity-decrease text, only for
                        // on-demand orders with a rating and when the config value exists;
                        // otherwise the message is null.
                        appServerConfig
                            .taxiModeActivityRatingChangeOrderReject
                            ?.toInt()
                            ?.let {
                                strings.formatWithPairs(
                                    R.string.order_popup_reject_complete_dialog_activity_decreased_message,
                                    "diff" to it.toString()
                                )?.takeIf { isOnDemandWithRating() }
                            }
                    }
                },
                positiveButton = null,
                negativeButton = OrderPopupDialog.Button(
                    title = strings.getString(R.string.order_popup_reject_complete_dialog_confirm_button),
                    onClick = { dismiss() },
                ),
                activityChangeComment = null,
            )
        )
    }

    private fun showRejectConfirmation() {
        state = State.REJECT_CONFIRMATION

        view!!.showDialog(
            OrderPopupDialog(
                icon = OrderPopupDialog.Icon.WARNING,
                title = strings.getString(R.string.order_popup_reject_confirmation_dialog_title),
                message = orderPopup.rejectionBanRules?.let { rbr ->
                    strings.format(
                        R.string.order_popup_reject_confirmation_dialog_message,
                        getBanDurationText(),
                        (rbr.rejectionsUntilBan - 1).toString()
                    )
                },
                positiveButton = OrderPopupDialog.Button(
                    title = strings.getString(R.string.order_popup_reject_confirmation_dialog_reject_button),
                    onClick = { returnToInfoAndRetryReject() }
                ),
                negativeButton = OrderPopupDialog.Button(
                    title = strings.getString(R.string.order_popup_reject_confirmation_dialog_accept_button),
                    onClick = { acceptAfterRejectConfirmation() }
                ),
                activityChangeComment = if (isOnDemandWithRating()) {
                    appServerConfig
                        .getSecondTextOrNull()
                        ?.let { strings.formatWithPairs(R.string.order_taxi_rating_change_template, "diff" to it) }
                } else {
                    null
                }
            )
        )
    }
}

/*
 * Routes each incoming server push to data refreshes and to a call on the attached
 * NotificationTarget view. That call opens a screen and carries the notification's title, body,
 * channel, template code and type. handlePushNotification is the single entry point: it derives an
 * order name, drops pushes for unauthorized users unless their type is allowlisted, lets the
 * global push handler claim the push, then branches on the notification type. Most branches read
 * fields from the push extras, refresh the affected order, batch, contract or courier through the
 * injected repositories, and build NotificationParameters for the view. A missing required field
 * raises a private exception that escapes to the caller, and screen notifications are forwarded to
 * the screen notification manager only after the type branch finishes without throwing.
 */
package com.zenberel.delivery.notifications.push_services

import android.content.Context
import appconfig.AppConfigRepository
import calroren.CancellationMessageProvider
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.messages.notifications.Notification
import com.zenberel.delivery.notifications.display.AppNotificationChannel
import com.zenberel.delivery.notifications.push_services.NotificationTarget.NotificationParameters
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract
import com.zenberel.delivery.notifications.push_services.local.NotificationType
import com.zenberel.delivery.ui.DeliveryActivity
import com.zenberel.delivery.ui.messages.AutoReportSender
import com.zenberel.delivery.ui.profile.ProfileScreen
import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedActivity
import app.contract.dao.ContractRepository
import app.core.Schedulers
import logging.Logger
import ordercancel.CancelledOrder.CancelledOrderBatchMessage
import ordercancel.CancelledOrder.CancelledOrderMessage
import app.factory.OrderListState
import order.popup.OrderPopupHandler
import org.joda.time.DateTime
import push.PushNotification
import app.review.AppReviewProvider
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseViewPresenter
import ru.mibetec.base.utils.JsonParser2
import ru.mibetec.model.courier.local.models.RussianSelfEmployedStatus
import ru.mibetec.model.order.OrderProviderContract
import ru.mibetec.model.order_batch.OrderBatchRepository
import screennotification.ScreenNotificationManager
import selfemployed.SelfEmployedProvider
import vn.mibetec.R

/**
 * Presenter whose view is a NotificationTarget taken from BaseViewPresenter. Every branch that
 * navigates dereferences view with !!, so a view must be attached before such a push is handled,
 * otherwise a NullPointerException is thrown.
 */
class NotificationServicePresenter(
    private val contractProvider: ContractRepository,
    private val cancellationMessageProvider: CancellationMessageProvider,
    private val screenNotificationManager: ScreenNotificationManager,
    private val orderPopupHandler: OrderPopupHandler,
    private val appConfigProvider: AppConfigRepository,
    private val selfEmployedProvider: SelfEmployedProvider,
    private val orderListItemsProvider: OrderListState,
    private val orderProvider: OrderProviderContract,
    private val orderBatchProvider: OrderBatchRepository,
    private val appReviewProvider: AppReviewProvider,
    private val globalPushHandler: GlobalPushHandlerContract,
    private val authorizationManager: AuthorizationManager,
    private val strings: StringResources,
) :
    BaseViewPresenter<NotificationTarget>() {
    // Push types that are handled even when no courier is authorized
    private val unauthorizedAllowedTypes = listOf(
        NotificationType.GENERAL,
        NotificationType.OTP_CODE
    )

    /**
     * Signals that a push lacks a field its type requires, or that an order batch id is not
     * numeric. It is private, so callers of handlePushNotification can only catch it as a general
     * Exception. Throwing it ends handling before the screen notification step.
     */
    private class UnexpectedPushFormatException : Exception()

    /**
     * Reads the "body" extra as text and returns null when the key is absent or null, so each
     * caller decides whether a missing body is an error or only suppresses display.
     */
    private fun getBody(pushNotification: PushNotification): String? {
        return pushNotification.extras["body"]?.toString()
    }

    /**
     * Falls back to the localized app name only when the "title" extra is absent or null; an empty
     * or blank title is returned as is.
     */
    private fun getTitleOrAppName(pushNotification: PushNotification): String {
        return pushNotification.extras["title"]?.toString() ?: strings.getString(R.string.app_name)
    }

    /**
     * Increments the rated count before asking whether to request a review, so the check already
     * counts this push. The activity UI is refreshed only when a review prompt is due. It runs on
     * the main thread scheduler from the COURIER_MAX_RATED branch.
     */
    private fun handleCourierMaxRated() {
        appReviewProvider.onRatedCountIncremented()
        if (appReviewProvider.shouldAskForReview()) {
            DApplication.getInstance2().refreshActivityUi()
        }
    }

    /**
     * Used only for its side effect on the repository; whatever getActiveItems returns is ignored
     * here.
     */
    private fun refreshOrderListItems() {
        orderListItemsProvider.getActiveItems()
    }

    /**
     * Requests fresh details for the order with this id; the result is not used here.
     */
    private fun refreshOrder(orderId: String) {
        orderProvider.loadOrderDetails(orderId)
    }

    /**
     * Reloads all active order batches rather than the one named in the push, since the repository
     * call takes no id.
     */
    private fun refreshOrderBatch() {
        orderBatchProvider.getActiveOrderBatches()
    }

    /**
     * Posts the courier refresh to the main thread scheduler instead of running it on the calling
     * thread. The courier is looked up when the task runs, not when it is scheduled.
     */
    private fun scheduleUserUpdate() {
        Schedulers.getMainThreadScheduler().scheduleDirect { updateUser() }
    }

    /**
     * Does nothing when no courier is authorized at run time, for example after a logout between
     * scheduling and execution.
     */
    private fun updateUser() {
        authorizationManager.currentCourier?.update()
    }

    /**
     * Handles one push end to end, and the order of the checks matters. The authorization filter
     * runs before the global handler, so unauthorized pushes of non-allowlisted types never reach
     * it. The global handler runs before the type switch, so a THROW_AWAY action also skips the
     * screen notification step. Branches can throw UnexpectedPushFormatException,
     * NumberFormatException, or NullPointerException when their required data or the view is
     * missing.
     */
    fun handlePushNotification(context: Context, pushNotification: PushNotification) {
        Logger.debug(
            "NotificationService",
            "Received remote push message from server $pushNotification"
        )

        val notificationType = pushNotification.type
        val templateCode = pushNotification.templateCode

        // Both are var because several branches reassign them with the elvis-throw pattern, which
        // smart-casts them to non-null for the rest of that branch.
        var orderId: String? = pushNotification.orderId
        // as? String yields null when order_name is present but not a String, and that case falls
        // through to the generated name below.
        var orderName: String? = pushNotification.extras["order_name"] as? String

        // Builds a display name from the id when the server sent none. With orderId "123" and no
        // order_name, orderName becomes the order_id_format_short string formatted with "123". A
        // push with order_name but no orderId keeps the name, and the id stays null.
        if (orderName == null && orderId != null) {
            orderName = strings.format(R.string.order_id_format_short, orderId)
        }

        // Example: with no current courier, a GENERAL or OTP_CODE push continues, while a CHANGE
        // push is logged and dropped here, before any refresh or view call.
        if (authorizationManager.currentCourier == null && !unauthorizedAllowedTypes.contains(
                notificationType
            )
        ) {
            Logger.debug("Dismissing push message with type $notificationType because user is not authorized")
            return
        }

        // Any action other than THROW_AWAY lets the default handling below run as well.
        if (globalPushHandler.handlePush(pushNotification) == GlobalPushHandlerContract.Action.THROW_AWAY) {
            Logger.debug("Skipping default push handling becasue it was handeled by subscription")
            return
        }

        // Types not listed fall into the empty else branch, so they only reach the screen
        // notification step at the end.
        when (notificationType) {
            NotificationType.CHANGE -> {
                // Order id, order name and state are all required, and each missing one aborts
                // handling. orderName cannot be null once orderId is present, because of the
                // fallback above.
                orderId = orderId ?: throw UnexpectedPushFormatException()
                orderName = orderName ?: throw UnexpectedPushFormatException()
                val state =
                    pushNotification.extras["state"] as? String ?: throw UnexpectedPushFormatException()
                // The order is refreshed for every state value, even when no notification body is
                // produced below.
                refreshOrder(orderId)
                // State matching ignores case. "Active" or "ACTIVE" picks the active text,
                // "completed" picks the complete text, and any other value such as "pending" gives
                // null, which suppresses the view call.
                val body = when {
                    state.equals("active", ignoreCase = true) -> strings.format(
                        R.string.notification_change_now_active,
                        orderName
                    )
                    state.equals("completed", ignoreCase = true) -> strings.format(
                        R.string.notification_change_now_complete,
                        orderName
                    )
                    else -> null
                }
                if (body != null) {
                    view!!.openOrderDetails(
                        orderId, orderName,
                        NotificationParameters(
                            strings.getString(R.string.notification_name_change),
                            body,
                            AppNotificationChannel.ORDER_ASSIGNED,
                            templateCode,
                            notificationType
                        )
                    )
                }
            }
            // Both types share one display path. Unlike CHANGE, the body comes from the server and
            // the channel is taken from app configuration rather than fixed.
            NotificationType.SUITABLE_ORDER_TAKING, NotificationType.NEW_MESSAGES -> {
                orderId = orderId ?: throw UnexpectedPushFormatException()
                orderName = orderName ?: throw UnexpectedPushFormatException()
                val body = getBody(pushNotification)
                refreshOrder(orderId)
                // A missing or blank body still leaves the order refreshed but shows nothing.
                if (!body.isNullOrBlank()) {
                    view!!.openOrderDetails(
                        orderId, orderName,
                        NotificationTarget.NotificationParameters(
                            strings.getString(R.string.app_name),
                            body,
                            AppNotificationChannel.fromConfig(
                                appConfigProvider
                            ),
                            templateCode,
                            notificationType
                        )
                    )
                }
            }
            // There is no body check here: the order name doubles as the notification text under
            // the urgent title.
            NotificationType.URGENT -> {
                orderId = orderId ?: throw UnexpectedPushFormatException()
                orderName = orderName ?: throw UnexpectedPushFormatException()
                refreshOrder(orderId)
                view!!.openOrderDetails(
                    orderId, orderName,
                    NotificationParameters(
                        strings.getString(R.string.notification_name_urgent),
                        orderName,
                        AppNotificationChannel.fromConfig(
                            appConfigProvider
                        ),
                        templateCode,
                        notificationType
                    )
                )
            }
            // Builds a local Notification from the push, timestamped with the device's current
            // time and flagged false. Both message_id and body are required, and message_id must
            // parse as a Long or toLong throws NumberFormatException.
            NotificationType.PERSONAL_MESSAGE -> {
                val messageId = pushNotification.extras["message_id"]?.toString()
                    ?: throw UnexpectedPushFormatException()
                val body = getBody(pushNotification) ?: throw UnexpectedPushFormatException()
                val message = Notification(
                    messageId.toLong(),
                    body,
                    DateTime.now(),
                    false
                )
                // The support channel is created right before it is passed to the view, unlike the
                // other branches, which pass their channel without such a call.
                val channel = AppNotificationChannel.SUPPORT_LEGACY
                channel.createChannel()
                view!!.openMessages(
                    message,
                    NotificationParameters(
                        strings.getString(R.string.notification_name_personal_message),
                        body,
                        channel,
                        templateCode,
                        notificationType
                    )
                )
            }
            // amount is inserted as text into the demand template, so it appears exactly as the
            // server sent it. A courier update is scheduled before the courier info screen is
            // opened.
            NotificationType.DEMAND -> {
                val amount =
                    pushNotification.extras["amount"]?.toString() ?: throw UnexpectedPushFormatException()
                scheduleUserUpdate()
                view!!.openProfile(
                    ProfileScreen.COURIER_INFO,
                    NotificationParameters(
                        strings.getString(R.string.notification_name_demand),
                        strings.format(R.string.notification_text_demand, amount),
                        AppNotificationChannel.DEBT_REMINDER,
                        templateCode,
                        notificationType
                    )
                )
            }
            // The body is a fixed local string chosen by type, so any server body is ignored for
            // both referral types.
            NotificationType.REFERRAL_REGISTERED, NotificationType.REFERRAL_COMPLETE -> {
                scheduleUserUpdate()
                val body =
                    if (notificationType == NotificationType.REFERRAL_REGISTERED) strings.getString(
                        R.string.notification_referral_registered_anonymous
                    ) else strings.getString(
                        R.string.notification_referral_complete_anonymous
                    )
                view!!.openProfile(
                    ProfileScreen.PROMO_CODE,
                    NotificationParameters(
                        strings.getString(R.string.notification_name_referral),
                        body,
                        AppNotificationChannel.REFERRAL_PROGRAM,
                        templateCode,
                        notificationType
                    )
                )
            }
            // Both types share the courier info target, and the courier update is scheduled even
            // when there is no body to show.
            NotificationType.REMINDER, NotificationType.PROFILE_CHANGE -> {
                val body = getBody(pushNotification)
                scheduleUserUpdate()
                if (!body.isNullOrBlank()) {
                    view!!.openProfile(
                        ProfileScreen.COURIER_INFO,
                        NotificationParameters(
                            strings.getString(R.string.app_name),
                            body,
                            AppNotificationChannel.PROFILE_STATUS,
                            templateCode,
                            notificationType
                        )
                    )
                }
            }
            NotificationType.GENERAL -> {
                val body = getBody(pushNotification)
                // When the push is also a screen notification, the regular notification is skipped
                // here, and only the screen notification step at the end handles it.
                if (!pushNotification.isScreenNotification && !body.isNullOrBlank()) {
                    val params = NotificationParameters(
                        strings.getString(R.string.app_name),
                        body,
                        AppNotificationChannel.SIGNIFICANT,
                        templateCode,
                        notificationType
                    )
                    // Without an order id the order list opens. With one, the body goes into the
                    // argument that other branches fill with the order name.
                    if (orderId == null) {
                        view!!.openOrders(params)
                    } else {
                        view!!.openOrderDetails(orderId, body, params)
                    }
                }
            }
            NotificationType.COURIER_MAX_RATED -> {
                val body = getBody(pushNotification)
                // The review bookkeeping is posted to the main thread and runs whether or not a
                // body is present.
                Schedulers.getMainThreadScheduler().scheduleDirect { handleCourierMaxRated() }
                if (!body.isNullOrBlank()) {
                    val params = NotificationParameters(
                        strings.getString(R.string.app_name),
                        body,
                        AppNotificationChannel.RATING,
                        templateCode,
                        notificationType
                    )
                    if (orderId == null) {
                        view!!.openOrders(params)
                    } else {
                        view!!.openOrderDetails(orderId, body, params)
                    }
                }
            }
            NotificationType.ORDER_CHANGE -> {
                // Only the order id is required here. orderName is not checked, and the body fills
                // the name argument of openOrderDetails.
                orderId = orderId ?: throw UnexpectedPushFormatException()
                val body = getBody(pushNotification)
                refreshOrder(orderId)
                if (!body.isNullOrBlank()) {
                    view!!.openOrderDetails(
                        orderId, body,
                        NotificationParameters(
                            strings.getString(R.string.app_name),
                            body,
                            AppNotificationChannel.ORDER_CHANGES,
                            templateCode,
                            notificationType
                        )
                    )
                }
            }
            // The next three types are silent: each triggers one action and makes no view call.
            // The report is tagged with a fixed origin string.
            NotificationType.SEND_APP_REPORT -> {
                AutoReportSender.sendTaggedReport("From push notification")
            }
            NotificationType.APP_CONFIG_CHANGE -> {
                appConfigProvider.serverConfigResource.refresh()
            }
            NotificationType.COURIER_ROUTE_CHANGED -> {
                contractProvider.refreshContract()
            }
            // A missing or blank body makes this push a no-op, since nothing is refreshed first.
            NotificationType.COURIER_ROUTE_NEED_START_EXECUTION -> {
                val body = getBody(pushNotification)
                if (!body.isNullOrBlank()) {
                    view!!.openNewOrders(
                        NotificationParameters(
                            strings.getString(R.string.app_name),
                            body,
                            AppNotificationChannel.ORDER_NEED_START_EXECUTION,
                            templateCode,
                            notificationType
                        )
                    )
                }
            }
            NotificationType.CONTRACT_AVAILABILITY_CHANGED -> {
                val body = getBody(pushNotification)
                // The converted "available" extra picks the target screen. When true, time slots
                // open with no preselected slot or contract. When false, the order list opens.
                val isAvailable = JsonParser2.toBoolean(pushNotification.extras["available"])
                if (!body.isNullOrBlank()) {
                    val params = NotificationParameters(
                        strings.getString(R.string.app_name),
                        body,
                        AppNotificationChannel.CONTRACT_CHANGES,
                        templateCode,
                        notificationType
                    )
                    if (isAvailable) {
                        view!!.openTimeslots(timeSlotId = null,
                            contractId = null,
                            notificationParameters = params)
                    } else {
                        view!!.openOrders(params)
                    }
                }
            }
            NotificationType.CONTRACT_REMINDER -> {
                val body = getBody(pushNotification)
                // The converted time_slot_id is passed to openTimeslots without a check, unlike
                // contract_id in the next branch.
                val timeSlotId = JsonParser2.toLong(pushNotification.extras["time_slot_id"])
                if (!body.isNullOrBlank()) {
                    view!!.openTimeslots(timeSlotId = timeSlotId,
                        contractId = null,
                        notificationParameters = NotificationParameters(
                            strings.getString(R.string.app_name),
                            body,
                            AppNotificationChannel.CONTRACT_CHANGES,
                            templateCode,
                            notificationType
                        ))
                }
            }
            NotificationType.CONTRACT_CONFIRMATION_REQUIRED -> {
                val body = getBody(pushNotification)
                // contract_id is parsed leniently. A missing or non-numeric value such as "abc"
                // gives null, and the push is then dropped without throwing.
                val contractId = pushNotification.extras["contract_id"]?.toString()?.toLongOrNull()
                if (contractId != null && !body.isNullOrBlank()) {
                    view!!.openTimeslots(timeSlotId = null,
                        contractId = contractId,
                        notificationParameters = NotificationParameters(
                            strings.getString(R.string.app_name),
                            body,
                            AppNotificationChannel.CONTRACT_CHANGES,
                            templateCode,
                            notificationType
                        ))
                }
            }
            NotificationType.COURIER_DISMISSED, NotificationType.COURIER_ORDER_CANCELED -> {
                // Order id and body are required, and the title falls back to the app name. The
                // order and the active list are refreshed before the cancellation is injected into
                // the provider, and the same object is then handed to the view.
                orderId = orderId ?: throw UnexpectedPushFormatException()
                val title = getTitleOrAppName(pushNotification)
                val body = getBody(pushNotification) ?: throw UnexpectedPushFormatException()
                refreshOrder(orderId)
                refreshOrderListItems()
                val cancellation =
                    CancelledOrderMessage(orderId, title, body)
                cancellationMessageProvider.inject(cancellation)
                view!!.openOrdersWithCancellation(
                    cancellation,
                    NotificationParameters(
                        title,
                        body,
                        AppNotificationChannel.ORDER_ASSIGNED,
                        templateCode,
                        notificationType
                    )
                )
            }
            NotificationType.COURIER_SELF_EMPLOYED_REQUEST_STATUS_CHANGED -> {
                // Statuses without a case in the when below leave statusText null, so only a
                // server body can make such a push visible.
                val status =
                    RussianSelfEmployedStatus.fromKey(pushNotification.extras["new_status"]?.toString())
                val text = getBody(pushNotification)
                scheduleUserUpdate()
                // No notification is shown while the self-employed screen is the current activity,
                // but the courier update is still scheduled.
                val isOnSelfEmployedScreen =
                    DeliveryActivity.currentActivity is SelfEmployedActivity
                var statusText: String? = null
                when (status) {
                    RussianSelfEmployedStatus.PENDING_NOT_REGISTERED -> statusText =
                        strings.getString(R.string.self_employed_notification_not_registered)
                    RussianSelfEmployedStatus.PENDING_MULTIPLE_INN_FOUND -> statusText =
                        strings.getString(R.string.self_employed_notification_multiple_inn)
                    RussianSelfEmployedStatus.PENDING_PERMISSIONS_APPROVEMENT -> statusText =
                        strings.getString(R.string.self_employed_notification_pending_permissions_approvement)
                    RussianSelfEmployedStatus.CANCELED -> statusText =
                        strings.getString(R.string.self_employed_notification_canceled)
                    RussianSelfEmployedStatus.COMPLETED -> statusText =
                        strings.getString(R.string.self_employed_notification_completed)
                    else -> {}
                }
                // Display needs three things: the user is not on that screen, the feature is
                // enabled, and there is either a non-blank server body or a known status text.
                if (!isOnSelfEmployedScreen && selfEmployedProvider.isEnabled() && (!text.isNullOrBlank() || !statusText.isNullOrBlank())) {
                    val params = NotificationParameters(
                        strings.getString(R.string.self_employed_notification_title),
                        text?.takeIf { it.isNotBlank() } ?: statusText ?: "",
                        AppNotificationChannel.PROFILE_STATUS,
                        templateCode,
                        notificationType
                    )
                    // Only CANCELED sends the user to the courier info profile. Every other
                    // status, including unknown ones that passed on a server body, opens the
                    // self-employed screen.
                    when (status) {
                        RussianSelfEmployedStatus.CANCELED -> view!!.openProfile(
                            ProfileScreen.COURIER_INFO,
                            params
                        )
                        else -> view!!.openSelfEmployed(params)
                    }
                }
            }
            NotificationType.COURIER_REQUISITE_VERIFICATION_FAILED -> {
                val body = getBody(pushNotification)
                // The courier update is scheduled before the body check, so it happens even when
                // no waiting page is opened.
                scheduleUserUpdate()
                if (!body.isNullOrBlank()) {
                    view!!.openWaitingPage(
                        NotificationParameters(
                            strings.getString(R.string.app_name),
                            body,
                            AppNotificationChannel.PROFILE_STATUS,
                            templateCode,
                            notificationType
                        )
                    )
                }
            }
            // No action is taken in this branch, so only the screen notification step after the
            // switch can still react to this type.
            NotificationType.COD_PAYMENT_FAIL -> {
            }
            NotificationType.COD_PAYMENT_SUCCESS -> {
                // Follows the ORDER_CHANGE pattern: the id is required, the order is refreshed,
                // and the body serves as both the name argument and the text.
                orderId = orderId ?: throw UnexpectedPushFormatException()
                val body = getBody(pushNotification)
                refreshOrder(orderId)
                if (!body.isNullOrBlank()) {
                    view!!.openOrderDetails(
                        orderId, body,
                        NotificationParameters(
                            strings.getString(R.string.app_name),
                            body,
                            AppNotificationChannel.ORDER_CHANGES,
                            templateCode,
                            notificationType
                        )
                    )
                }
            }
            NotificationType.ORDER_BATCH_COURIER_ASSIGNED, NotificationType.ORDER_BATCH_COMPLETED, NotificationType.ORDER_BATCH_NOTIFICATION -> {
                // order_batch_id must be numeric: "abc" or a missing key throws, unlike
                // contract_id above, which only drops the push. All three batch types refresh
                // every active batch, then open the named batch if a body exists.
                val orderBatchId =
                    pushNotification.extras["order_batch_id"]?.toString()?.toLongOrNull()
                        ?: throw UnexpectedPushFormatException()
                val body = getBody(pushNotification)
                refreshOrderBatch()
                if (!body.isNullOrBlank()) {
                    view!!.openOrderBatch(
                        orderBatchId,
                        NotificationParameters(
                            strings.getString(R.string.app_name),
                            body,
                            AppNotificationChannel.ORDER_CHANGES,
                            templateCode,
                            notificationType
                        )
                    )
                }
            }
            NotificationType.ORDER_BATCH_COURIER_DISMISSED, NotificationType.ORDER_BATCH_CANCELED -> {
                // Batch counterpart of the order cancellation branch. It injects a
                // CancelledOrderBatchMessage keyed by the numeric batch id and reuses the same
                // view call and ORDER_ASSIGNED channel.
                val orderBatchId =
                    pushNotification.extras["order_batch_id"]?.toString()?.toLongOrNull()
                        ?: throw UnexpectedPushFormatException()
                val title = getTitleOrAppName(pushNotification)
                val body = getBody(pushNotification) ?: throw UnexpectedPushFormatException()
                refreshOrderBatch()
                val cancellation =
                    CancelledOrderBatchMessage(orderBatchId, title, body)
                cancellationMessageProvider.inject(cancellation)
                view!!.openOrdersWithCancellation(
                    cancellation,
                    NotificationParameters(
                        title,
                        body,
                        AppNotificationChannel.ORDER_ASSIGNED,
                        templateCode,
                        notificationType
                    )
                )
            }
            NotificationType.CONTRACT_BATCH_ORDERS_ADDED -> {
                // The order list and contract are refreshed before the body check, so the data
                // updates even when no notification is shown.
                refreshOrderListItems()
                contractProvider.refreshContract()
                val body = getBody(pushNotification)
                if (!body.isNullOrBlank()) {
                    val params = NotificationParameters(
                        strings.getString(R.string.app_name),
                        body,
                        AppNotificationChannel.CONTRACT_CHANGES,
                        templateCode,
                        notificationType
                    )
                    view!!.openNewOrders(params)
                }
            }
            NotificationType.TIME_SLOT_CONTRACT_LONG_IDLE_CANCELATION_AVAILABLE -> {
                val body = getBody(pushNotification)
                // Opens the order list on the contract changes channel only when a non-blank body
                // is present.
                if (!body.isNullOrBlank()) {
                    view!!.openOrders(NotificationParameters(
                        strings.getString(R.string.app_name),
                        body,
                        AppNotificationChannel.CONTRACT_CHANGES,
                        pushNotification.templateCode,
                        pushNotification.type))
                }
            }
            NotificationType.SUITABLE_ORDER_POPUP, NotificationType.COURIER_ON_DEMAND_ORDER_POPUP -> {
                // Passes the context, the type and the raw extras straight to the popup handler;
                // no NotificationParameters are built for these types.
                orderPopupHandler.handlePush(context, notificationType, pushNotification.extras)
            }
            else -> {
            }
        }

        // Runs after the type switch for every push that got this far, including types with empty
        // branches. subscribe() starts the returned stream with no callbacks, so its results and
        // errors are not handled here.
        if (pushNotification.isScreenNotification) {
            screenNotificationManager.handlePush(context, pushNotification.extras).subscribe()
        }
    }
}

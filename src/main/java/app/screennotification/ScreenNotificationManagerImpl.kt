/*
 * Turns push payloads that ask for an in-app screen into stored ScreenNotification records, then
 * shows each one as a dialog on a DeliveryActivity or as a system notification. handlePush parses
 * and saves on the API scheduler, then switches to the main thread to dispatch.
 * showNotificationById and showNextNotification reload a stored record and show its dialog. Every
 * dialog path goes through showScreenNotification, which builds the screen on the main thread and
 * then flags the record displayed on the API scheduler. The DAO is the shared state: records get
 * their generated id, are flagged after a successful show, and are pruned by removeDisplayed and
 * by age.
 */
package app.screennotification

import screennotification.ScreenNotificationManager
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.core.ApiSchedulers
import app.core.Schedulers
import app.db.dao.AppDatabase2
import app.firstorder.FirstOrderDialogFragment
import app.ui.dialogs.LatenessDialog
import com.zenberel.delivery.notifications.action_push.local.ActionType
import com.zenberel.delivery.notifications.action_push.local.ExecutionType
import com.zenberel.delivery.notifications.action_push.local.ProcessingPriority
import com.zenberel.delivery.notifications.action_push.local.ScreenType
import com.zenberel.delivery.notifications.display.AppNotificationChannel
import com.zenberel.delivery.notifications.display.NotificationDisplayImpl
import com.zenberel.delivery.ui.DeliveryActivity
import com.zenberel.delivery.ui.contract_availability.ContractAvailabilityDialogFragment
import com.zenberel.delivery.ui.orders.OrdersActivity
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger
import notification.ActionParameters
import notification.ScreenNotification
import notification.ScreenNotificationDao
import org.joda.time.DateTime
import org.joda.time.Duration
import org.json.JSONException
import org.json.JSONObject
import ru.mibetec.model.order.OrderProviderContract
import vn.mibetec.R

class ScreenNotificationManagerImpl(
    database: AppDatabase2,
    private val orderProvider: OrderProviderContract
) : ScreenNotificationManager {

    /**
     * Every call on this DAO in the class runs on the API scheduler, reached through subscribeOn,
     * observeOn or scheduleDirect.
     */
    private val dao: ScreenNotificationDao =
        database.getDao(ScreenNotificationDao::class.java)
    /**
     * Age limit for stored records: deleteExpiredNotifications removes every record older than the
     * current time minus three days.
     */
    private val maxAge = Duration.standardDays(3)

    /**
     * Runs once per instance as a fire-and-forget task, not tied to any caller's subscription.
     */
    init {
        // Purge stored notifications older than maxAge
        ApiSchedulers.apiScheduler().scheduleDirect {
            deleteExpiredNotifications()
        }
    }

    /**
     * The map runs on the API thread before observeOn, so the record already has its generated id
     * when dispatch reads it on the main thread. Failures anywhere in the chain, such as missing
     * keys, bad JSON, a failed save or a failed dispatch, reach onErrorComplete, whose predicate
     * returns true, so the returned Completable completes after logging.
     */
    override fun handlePush(context: Context, notificationExtras: Map<String, String>): Completable {
        return Single.fromCallable { parseScreenNotification(notificationExtras) }
            .subscribeOn(ApiSchedulers.apiScheduler())
            .map(::saveNotification)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { dispatchNotification(notificationExtras, context, it) }
            .onErrorComplete(::onParseError)
    }

    /**
     * Reads the record on the API scheduler and shows its dialog on the main thread unless the
     * activity is finishing. Unlike handlePush, nothing here swallows a DAO failure, so it reaches
     * the subscriber.
     */
    override fun showNotificationById(
        context: DeliveryActivity,
        id: Long
    ): Completable {
        return Single.fromCallable { loadNotification(id) }
            .subscribeOn(ApiSchedulers.apiScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { handleLoadedNotification(context, it) }
    }

    /**
     * Shows whichever record the DAO returns as next. Afterwards, back on the API scheduler, it
     * deletes all displayed records. The deletion also runs when the activity was finishing and
     * nothing was shown.
     */
    override fun showNextNotification(context: DeliveryActivity): Completable {
        return Single.fromCallable { loadNextNotification() }
            .subscribeOn(ApiSchedulers.apiScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { handleNextNotification(context, it) }
            .observeOn(ApiSchedulers.apiScheduler())
            .doOnComplete(::removeDisplayedNotifications)
    }

    private fun showScreenNotification(
        context: DeliveryActivity,
        notification: ScreenNotification
    ): Completable {
        // defer postpones building the dialog until subscription, which happens on the main thread
        // the callers switched to. The displayed flag is saved on the API scheduler only after
        // success. A failure is logged and turned into completion, so the record stays unflagged
        // and removeDisplayed keeps it.
        return Completable.defer { createScreenForType(notification, context) }
            .observeOn(ApiSchedulers.apiScheduler())
            .doOnComplete { markNotificationDisplayed(notification) }
            .doOnError { logDisplayFailure(notification, it) }
            .onErrorComplete()
    }

    private fun removeDisplayedNotifications() {
        dao.removeDisplayed()
    }

    /**
     * A finishing activity should not host a new dialog, so the record is skipped without being
     * flagged displayed.
     */
    private fun handleNextNotification(
        context: DeliveryActivity,
        nextNotification: ScreenNotification
    ) = if (context.isFinishing) Completable.complete() else showScreenNotification(context, nextNotification)

    private fun loadNextNotification(): ScreenNotification = dao.findNextNotification()

    private fun handleLoadedNotification(
        context: DeliveryActivity,
        referencedNotification: ScreenNotification
    ) = if (context.isFinishing) Completable.complete() else showScreenNotification(context, referencedNotification)

    private fun loadNotification(id: Long): ScreenNotification = dao.findById(id)

    /**
     * The parameter class requested for each screen type matches the one parseScreenNotification
     * stored for it. As a when expression without else, it must list every ScreenType value.
     */
    private fun createScreenForType(
        notification: ScreenNotification,
        context: DeliveryActivity
    ) = when (notification.screen) {
        ScreenType.FIRST_ASSIGNED_ORDER -> createFirstOrderScreen(
            context,
            notification.parseParameters(ActionParameters.EmptyParameters::class.java)
        )
        ScreenType.COURIER_LATE_POPUP -> createCourierLatePopup(
            context,
            notification.parseParameters(ActionParameters.OrderPointParameters::class.java)
        )
        ScreenType.CONTRACT_AVAILABILITY -> createContractAvailabilityScreen(
            context,
            notification.parseParameters(ActionParameters.MessageParameters::class.java)
        )
    }

    /**
     * Saves a copy that keeps the same id and sets displayed to true, which is what
     * removeDisplayed later acts on.
     */
    private fun markNotificationDisplayed(notification: ScreenNotification) {
        dao.save(notification.copy(displayed = true))
        Logger.debug("Screen notification ${notification.id} marked as displayed")
    }

    private fun logDisplayFailure(
        notification: ScreenNotification,
        it: Throwable
    ) {
        Logger.debug("Failed to display screen notification ${notification.id}, will try again")
    }

    private fun deleteExpiredNotifications() {
        dao.deleteOlderThan(DateTime.now().minus(maxAge))
    }

    /**
     * Expects an "action" JSON string whose action_type is SCREEN_TYPE and whose screen_type is a
     * known label. A missing "action" becomes "{}", so getString throws JSONException. If
     * execution_type or processing_priority is absent, !! throws. An unknown label falls back to
     * AFTER_TAP or DEFAULT. Every exception here ends in handlePush's onErrorComplete.
     */
    @Throws(JSONException::class)
    private fun parseScreenNotification(notificationExtras: Map<String, String>): ScreenNotification {
        val actionJson = JSONObject(notificationExtras["action"] ?: "{}")
        val actionType = ActionType.findByLabel(actionJson.getString("action_type"))
        if (actionType != ActionType.SCREEN_TYPE) {
            error("Invalid actionType")
        }
        val screenType = ScreenType.findByLabel(actionJson.getString("screen_type"))
            ?: error("Screen type is empty")

        val notification = ScreenNotification(
            screen = screenType,
            execution = ExecutionType.findByLabel(notificationExtras["execution_type"]!!)
                ?: ExecutionType.AFTER_TAP,
            priority = ProcessingPriority.findByLabel(notificationExtras["processing_priority"]!!)
                ?: ProcessingPriority.DEFAULT,
            parameters = when (screenType) {
                // The first-order screen needs no screen_params. The other two types require a
                // screen_params object with the string fields read below, or
                // getJSONObject/getString throws.
                ScreenType.FIRST_ASSIGNED_ORDER -> ActionParameters.EmptyParameters()
                ScreenType.COURIER_LATE_POPUP -> {
                    val screenParameters = actionJson.getJSONObject("screen_params")
                    ActionParameters.OrderPointParameters(
                        orderId = screenParameters.getString("order_id"),
                        pointId = screenParameters.getString("point_id")
                    )
                }
                ScreenType.CONTRACT_AVAILABILITY -> {
                    val screenParameters = actionJson.getJSONObject("screen_params")
                    ActionParameters.MessageParameters(
                        title = screenParameters.getString("title"),
                        msg = screenParameters.getString("message")
                    )
                }
            }
        )
        return notification
    }

    /**
     * dao.save returns the generated id. Copying it into the record lets the system notification
     * intent carry the stored id.
     */
    private fun saveNotification(screenNotification: ScreenNotification) =
        screenNotification.copy(
            id = dao.save(screenNotification)
        )

    private fun dispatchNotification(
        notificationExtras: Map<String, String>,
        context: Context,
        screenNotification: ScreenNotification
    ): Completable {
        // In-app display needs both a current DeliveryActivity and IMMEDIATELY execution.
        // Otherwise, for example with AFTER_TAP, a system notification is posted instead. A
        // missing title falls back to the app name, while a missing body makes !! throw, which
        // handlePush logs and swallows.
        val currentActivity = DeliveryActivity.currentActivity
        return if (currentActivity != null &&
            currentActivity is DeliveryActivity &&
            screenNotification.execution == ExecutionType.IMMEDIATELY
        ) {
            showScreenNotification(currentActivity, screenNotification)
        } else {
            showSystemNotification(
                context,
                screenNotification,
                title = notificationExtras["title"] ?: context.getString(R.string.app_name),
                message = notificationExtras["body"]!!,
                channel = when (screenNotification.screen) {
                    // Each screen type posts to its own notification channel.
                    ScreenType.FIRST_ASSIGNED_ORDER -> AppNotificationChannel.PROFILE_STATUS
                    ScreenType.COURIER_LATE_POPUP -> AppNotificationChannel.ORDER_CHANGES
                    ScreenType.CONTRACT_AVAILABILITY -> AppNotificationChannel.CONTRACT_CHANGES
                }
            )
        }
    }

    private fun showSystemNotification(
        context: Context,
        screenNotification: ScreenNotification,
        title: String,
        message: String,
        channel: AppNotificationChannel
    ): Completable {
        return Completable.fromAction {
            // The intent opens OrdersActivity and carries the saved record id under
            // "screen_notification_id".
            val intent = OrdersActivity.getNewIntent(
                context,
                false
            ).putExtra("screen_notification_id", screenNotification.id)
            NotificationDisplayImpl.getInstance()
                .show(
                    context,
                    title,
                    message,
                    intent,
                    channel
                )
            Logger.debug("Displayed system notification for screen notification ${screenNotification.id}")
        }
    }

    /**
     * Shows the first-order dialog under the fragment tag "first_order" when subscribed on the
     * main thread.
     */
    private fun createFirstOrderScreen(context: DeliveryActivity, parameters: ActionParameters.EmptyParameters): Completable {
        return Completable.fromAction {
            FirstOrderDialogFragment.newInstance().show(
                context.supportFragmentManager,
                "first_order"
            )
        }
    }

    /**
     * Loads the order, then on the main thread picks the first address whose id equals pointId and
     * whose execution has not started. If none matches, nothing is shown and the Completable still
     * completes. The matched point must have courierFinishDate set, or !! throws and
     * showScreenNotification logs and swallows the error.
     */
    private fun createCourierLatePopup(context: DeliveryActivity, parameters: ActionParameters.OrderPointParameters): Completable {
        return orderProvider.loadOrderDetails(orderId = parameters.orderId)
            .observeOn(Schedulers.getMainThreadScheduler())
            .doOnSuccess {
                val selectedPoint = it.addresses.firstOrNull { point ->
                    point.id == parameters.pointId && !point.isExecutionStarted
                } ?: return@doOnSuccess
                val dialog = LatenessDialog.newInstance(
                    address = selectedPoint.name,
                    lateTimeBeginMillis = selectedPoint.courierFinishDate!!.time,
                    orderId = parameters.orderId,
                    pointId = parameters.pointId
                )
                // The dialog is attached to DeliveryActivity.currentActivity rather than the
                // context argument, and only when that activity is an AppCompatActivity.
                val activity = DeliveryActivity.currentActivity
                if (activity is AppCompatActivity) {
                    dialog.show(
                        activity.supportFragmentManager,
                        "lateness"
                    )
                }
            }
            .ignoreElement()
    }

    private fun createContractAvailabilityScreen(
        context: DeliveryActivity,
        parameters: ActionParameters.MessageParameters
    ): Completable {
        // fromAction delays showing the dialog until subscription, which happens on the main
        // thread.
        return Completable.fromAction {
            showContractAvailabilityDialog(
                parameters,
                context
            )
        }
    }

    private fun showContractAvailabilityDialog(
        parameters: ActionParameters.MessageParameters,
        context: DeliveryActivity
    ) {
        val dialog = ContractAvailabilityDialogFragment.newInstance(parameters.title, parameters.msg)
        dialog.showIn(context.supportFragmentManager)
    }

    /**
     * Logs and returns true for every error, so onErrorComplete turns any failure into completion.
     */
    private fun onParseError(it: Throwable): Boolean {
        Logger.error("Failed to parse screen notification", it)
        return true
    }

}

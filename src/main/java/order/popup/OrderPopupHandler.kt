/*
 * Handles incoming order popup pushes. It builds a popup from the push extras and drops it if it
 * is already too late. Otherwise it keeps the CPU awake, loads the order, and shows the popup
 * either as an overlay window or as an activity, always alongside a system notification. Expiry is
 * checked on arrival and checked again after the order loads, and each outcome is reported to the
 * provider as received or discarded, together with an analytics event. Only urgent and on-demand
 * popups are supported; any other kind makes the kind-specific helpers throw.
 */
package order.popup

import android.content.Context
import android.content.res.Configuration
import android.location.Location
import android.os.PowerManager
import androidx.appcompat.view.ContextThemeWrapper
import app.resources.ColorResources
import appconfig.AppConfigRepository
import clock.TimeProvider
import com.zenberel.delivery.location.acquireCurrentLocation
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.on_demand_popup.local.OnDemandPopup
import com.zenberel.delivery.model.order_popup.local.OrderPopup
import com.zenberel.delivery.model.urgent_popup.local.UrgentOrderPopup
import com.zenberel.delivery.notifications.display.NotificationDisplayImpl
import com.zenberel.delivery.notifications.push_services.local.NotificationType
import com.zenberel.delivery.ui.DeliveryActivity
import com.zenberel.delivery.ui.order_popup.view.OrderPopupActivity
import com.zenberel.delivery.ui.order_popup.view.OrderPopupPresenter
import com.zenberel.delivery.ui.order_popup.view.OrderPopupView
import device.signal.DeviceStateLogProvider
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import permissionprompt.OverlayPermission
import logging.Logger
import app.orderpopup2.OrderPopupProvider
import currency.CurrencyFormatProvider
import org.joda.time.DateTime
import org.joda.time.Duration
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.resource.strings.StringsFactory
import ru.mibetec.base.utils.RetryBackoffFunction
import ru.mibetec.base.utils.ignoreDisposable
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OrderPopupDialogDisplayedEvent
import ru.mibetec.model.analytics.events.OrderPopupLoadingTimeoutEvent
import ru.mibetec.model.analytics.events.OrderPopupPushReceivedEvent
import ru.mibetec.model.order.local.Order
import templates.ApiTemplateFormatter2
import translations.TranslationsProvider
import vn.mibetec.R
import java.util.concurrent.TimeUnit

class OrderPopupHandler(
    private val appConfigProvider: AppConfigRepository,
    private val currencyFormatProvider: CurrencyFormatProvider,
    private val deviceStateLogProviderContract: DeviceStateLogProvider,
    private val orderPopupProvider: OrderPopupProvider,
    private val country: Country,
    private val systemNotificationsManager: OrderPopupManager,
    private val systemWindowManager: PopupView,
    private val translations: TranslationsProvider,
    private val clock: TimeProvider,
    private val apiTemplateFormatter: ApiTemplateFormatter2,
    private val manager: AuthorizationManager,
    private val colors: ColorResources
) {

    /**
     * Проверяет, истекло ли время показа попапа.
     */
    private fun OrderPopup.isExpired(): Boolean {
        // An urgent popup expires when its remaining lifetime falls to or below the configured
        // minimum. For example, with a minimum of 10 s and finishDateTime 8 s away, 8 <= 10 gives
        // true. An on-demand popup expires only once now is past displayUntil.
        return if (this is UrgentOrderPopup) {
            Duration(clock.now(), finishDateTime).standardSeconds <=
                appConfigProvider.clientConfig.minEffectiveTimeToShowOrderPopup.seconds
        } else if (this is OnDemandPopup) {
            clock.now().isAfter(displayUntil)
        } else {
            error("Unknown popup $this")
        }
    }

    /**
     * Returns a copy whose displayStart is set to the given time. handlePush uses it to stamp the
     * moment the popup is actually displayed.
     */
    private fun OrderPopup.copyWithTime(newTime: DateTime): OrderPopup {
        return if (this is UrgentOrderPopup) {
            copy(displayStart = newTime)
        } else if (this is OnDemandPopup) {
            copy(displayStart = newTime)
        } else {
            error("Unknown popup $this")
        }
    }

    /**
     * The device state is looked up for the moment the popup was sent, not received. The event
     * carries the send time, the receive time and the current time as the answer time, and
     * isReceived tells whether it went out as on time.
     */
    private fun trackPopupEvent(popup: OrderPopup, time: DateTime, isReceived: Boolean) {
        val deviceState = deviceStateLogProviderContract.getStateAt(popup.startDateTime)

        val event = OrderPopupPushReceivedEvent(
            popupId = popup.popupId,
            orderId = popup.orderId,
            popupReceivedOnTime = isReceived,
            sentDateTime = popup.startDateTime,
            clientReceivedDateTime = time,
            clientSentAnswerDateTime = clock.now(),
            signalLevel = deviceState.signal.level,
            signalSource = deviceState.signal.source,
            batteryLevel = deviceState.battery.level,
            deviceStateDateTime = deviceState.timestamp
        )
        Analytics.track(event)
    }

    /**
     * The provider call is retried with backoff, and the received event is tracked only after it
     * succeeds. The subscription is dropped, so it runs to the end without the caller able to
     * cancel it.
     */
    private fun markPopupReceived(orderPopup: OrderPopup, receivedDateTime: DateTime) {
        orderPopupProvider.markPopupReceived(orderPopup)
            .retryWhen(RetryBackoffFunction())
            .subscribe {
                trackPopupEvent(orderPopup, receivedDateTime, true)
            }.ignoreDisposable()
    }

    /**
     * Mirrors markPopupReceived but reports a discard and tracks the event with
     * popupReceivedOnTime false.
     */
    private fun markPopupDiscarded(orderPopup: OrderPopup, receivedDateTime: DateTime) {
        orderPopupProvider.markPopupDiscarded(orderPopup)
            .retryWhen(RetryBackoffFunction())
            .subscribe {
                trackPopupEvent(orderPopup, receivedDateTime, false)
            }.ignoreDisposable()
    }

    /**
     * Wraps the given context in the app theme and forces the country's system locale. The overlay
     * view inflated from it then gets the expected styling and language, whatever context
     * delivered the push.
     */
    private fun createThemedContext(context: Context): Context {
        val contextThemeWrapper = ContextThemeWrapper(context, R.style.AppTheme)
        val configuration = Configuration()
        configuration.setLocale(country.systemLocale)
        val resources = contextThemeWrapper.resources
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return contextThemeWrapper
    }

    fun handlePush(context: Context, type: NotificationType, extras: Map<String, String>) {
        Logger.debug("OrderPopup", "Received popup push of type $type")
        // receivedDateTime is taken right after the popup is built. Later steps keep reporting
        // this arrival time even after the order has loaded.
        val orderPopup = orderPopupProvider.createPopup(type, extras)
        val receivedDateTime = clock.now()
        if (orderPopup.isExpired()) {
            Logger.debug("OrderPopup", "Popup push is outdated, throwing away")
            Analytics.track(OrderPopupLoadingTimeoutEvent.instance)
            markPopupDiscarded(orderPopup, receivedDateTime)
            return
        }

        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // A partial wake lock keeps the CPU running while the order loads, even if the screen is
        // off.
        val wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Mibetec::OrderPopupWakelock")

        // The wake lock timeout is the popup's remaining lifetime plus 3 s. For example, 20 s left
        // gives a 23000 ms timeout, so the lock releases itself even if neither subscriber
        // callback runs.
        val popupDuration = when (orderPopup) {
            is UrgentOrderPopup -> Duration(clock.now(), orderPopup.finishDateTime)
            is OnDemandPopup -> Duration(clock.now(), orderPopup.displayUntil)
            else -> error("Unknown popup $orderPopup")
        }
        // Можем показывать попап еще 3 секунды после того, как он по идее должен был исчезнуть
        wakeLock.acquire(popupDuration.millis + 3000)

        // Сперва пробуем получить локейшн, по возможности.
        acquireCurrentLocation()
            .retryWhen(RetryBackoffFunction(5, 0L))
            .subscribe(
                { logLocationAcquired(it) },
                { logLocationFailed(it) }
            ).ignoreDisposable()

        // Отображать попап или не отображать - зависит от того, сколько попап в данный момент времени
        // уже успел прожить.
        // Если слишком поздно, то надо помечать попап как не полученный.
        orderPopupProvider.loadOrder(orderPopup)
            .retryWhen(RetryBackoffFunction(3, 1, TimeUnit.SECONDS))
            .flatMap { order ->
                if (orderPopup.isExpired()) {
                    // Loading with retries can take seconds, so expiry is checked again here. A
                    // late popup is discarded, and the error sends control to the failure
                    // callback, which only logs and releases the wake lock.
                    Analytics.track(OrderPopupLoadingTimeoutEvent.instance)
                    markPopupDiscarded(orderPopup, receivedDateTime)
                    Single.error<Order>(Exception("It took too long to get order, aborting popup"))
                } else {
                    Single.just(order)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { order ->
                    Logger.error("OrderPopup", "Displaying popup push")
                    // The copy records the actual display moment, while the analytics event below
                    // still uses the original arrival time.
                    val newPopup = orderPopup.copyWithTime(clock.now())
                    Analytics.track(OrderPopupDialogDisplayedEvent.instance)
                    markPopupReceived(newPopup, receivedDateTime)
                    showPopup(context, newPopup, order)
                    // isHeld is checked because the acquire timeout may already have released the
                    // lock.
                    if (wakeLock.isHeld) wakeLock.release()
                }) {
                // The same release check applies on failure, whether the order load failed or the
                // popup expired during loading.
                Logger.error("OrderPopup", "Failed to show popup push, " + it.message)
                if (wakeLock.isHeld) wakeLock.release()
            }.ignoreDisposable()
    }

    /**
     * A system notification is always shown first. The same request code is passed on to the
     * overlay presenter or the activity intent, so both refer to the same notification.
     */
    fun showPopup(context: Context, orderPopup: OrderPopup, order: Order) {
        val requestCode = NotificationDisplayImpl.nextRequestCode()
        systemNotificationsManager.show(context, orderPopup, requestCode, order)

        if (OverlayPermission.isGranted(context)) {
            val themedContext = createThemedContext(context)
            val view = OrderPopupView(themedContext)
            // Needs a current courier; with none, the non-null assertion throws here, after the
            // notification is already shown.
            val presenter = OrderPopupPresenter(
                manager.currentCourier!!,
                appConfigProvider.clientConfig,
                currencyFormatProvider.currencyFormatUtils,
                orderPopup,
                order,
                orderPopupProvider,
                systemWindowManager,
                systemNotificationsManager,
                requestCode,
                clock,
                appConfigProvider.serverConfig,
                StringsFactory.create(context, country, translations),
                colors,
                apiTemplateFormatter
            )
            view.presenter = presenter
            systemWindowManager.showView(context, view)
        } else {
            // Without overlay permission, the popup opens as an activity started from the current
            // DeliveryActivity. If there is none, only the notification remains.
            val activity = DeliveryActivity.currentActivity
            activity?.startActivity(
                OrderPopupActivity.createIntent(
                    activity,
                    order,
                    requestCode,
                    orderPopup
                )
            )
        }
    }

}

/**
 * Logs a successful result of the background location request that handlePush starts.
 */
private fun logLocationAcquired(location: Location) {
    Logger.verbose("OrderPopup", "location was successfully acquired")
}

/**
 * A failed location request is only logged and does not stop the popup flow.
 */
private fun logLocationFailed(throwable: Throwable) {
    Logger.error("OrderPopup", "location was not acquired", throwable)
}

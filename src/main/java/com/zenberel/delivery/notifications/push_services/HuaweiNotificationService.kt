/*
 * Receives Huawei Mobile Services pushes and turns them into system notifications, like the
 * Firebase service but without any chat routing. On creation it sets up its own
 * NotificationActionDispatcher, injects its dependencies, applies the country locale and attaches
 * itself to the presenter, then detaches on destroy. The presenter receives each message's data
 * map, wrapped in a PushNotification, after entries whose value is the string "null" are dropped.
 * The open* callbacks forward to the dispatcher, which builds intents and displays notifications.
 * Refreshed tokens are saved tagged as Huawei tokens.
 */
package com.zenberel.delivery.notifications.push_services

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.zenberel.delivery.model.messages.notifications.Notification
import com.zenberel.delivery.notifications.display.NotificationDisplay
import com.zenberel.delivery.notifications.display.NotificationDisplayImpl
import com.zenberel.delivery.notifications.push_services.NotificationTarget.NotificationParameters
import com.zenberel.delivery.ui.profile.ProfileScreen
import dagger.android.AndroidInjection
import javax.inject.Inject
import logging.Logger
import ordercancel.CancelledOrder
import push.PushNotification
import push.token.di.PushTokenStore
import ru.mibetec.base.model.country.Country
import ru.mibetec.model.token.local.PushToken

class HuaweiNotificationService : HmsMessageService(), NotificationTarget {
    @Inject
    lateinit var pushTokenProvider: PushTokenStore
    @Inject
    lateinit var presenter: NotificationServicePresenter
    @Inject
    lateinit var currentCountry: Country

    /**
     * Must be initialized through initDispatcher before any open* callback, because its context
     * and display are lateinit.
     */
    private val actionDispatcher = NotificationActionDispatcher()

    /**
     * Swaps in a Configuration that holds only the country's locale, so strings loaded from this
     * service's resources follow that locale and not the device language. API 24 and later use
     * setLocale.
     */
    private fun updateLocale() {
        val config = Configuration()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(currentCountry.systemLocale)
        } else {
            @Suppress("DEPRECATION")
            config.locale = currentCountry.systemLocale
        }

        resources.updateConfiguration(config, resources.displayMetrics)
    }

    /**
     * Applied again so that a device configuration change does not leave the service on the device
     * locale.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLocale()
    }

    override fun onCreate() {
        super.onCreate()

        // Dispatcher setup needs nothing injected, but updateLocale and attachView read injected
        // fields, so they must run after AndroidInjection.inject.
        initDispatcher(this, NotificationDisplayImpl.getInstance())
        AndroidInjection.inject(this)
        updateLocale()
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Huawei delivers missing values as the literal string "null"
        val data = remoteMessage.dataOfMap.filterValues { it != "null" }
        // For example, {"a":"5","b":"null"} reaches the presenter as {"a":"5"}, so key b reads as
        // absent and not as the text null.
        presenter.handlePushNotification(this, PushNotification(data))
    }

    /**
     * Tagged HUAWEI, which keeps the stored token distinct from Firebase ones.
     */
    override fun onNewToken(token: String) {
        Logger.debug("Refreshed token")
        pushTokenProvider.savePushToken(PushToken(token, PushToken.Type.HUAWEI))
    }

    override fun openOrderDetails(orderId: String, orderName: String, parameters: NotificationParameters) {
        actionDispatcher.openOrderDetails(orderId, orderName, parameters)
    }

    override fun openMessages(notification: Notification, parameters: NotificationParameters) {
        actionDispatcher.openMessages(notification, parameters)
    }

    override fun openOrderBatch(orderBatchId: Long, parameters: NotificationParameters) {
        actionDispatcher.openOrderBatch(orderBatchId, parameters)
    }

    override fun openTimeslots(startId: Long?, endId: Long?, parameters: NotificationParameters) {
        actionDispatcher.openTimeslots(startId, endId, parameters)
    }

    override fun openOrders(parameters: NotificationParameters) {
        actionDispatcher.openOrders(parameters)
    }

    override fun openOrdersWithCancellation(cancellationMessage: CancelledOrder, parameters: NotificationParameters) {
        actionDispatcher.openOrdersWithCancellation(cancellationMessage, parameters)
    }

    override fun openNewOrders(parameters: NotificationParameters) {
        actionDispatcher.openNewOrders(parameters)
    }

    override fun openSelfEmployed(parameters: NotificationParameters) {
        actionDispatcher.openSelfEmployed(parameters)
    }

    override fun openWaitingPage(parameters: NotificationParameters) {
        actionDispatcher.openWaitingPage(parameters)
    }

    override fun openProfile(screen: ProfileScreen, parameters: NotificationParameters) {
        actionDispatcher.openProfile(screen, parameters)
    }

    fun initDispatcher(context: Context, notificationShowManager: NotificationDisplay) {
        actionDispatcher.initialize(context, notificationShowManager)
    }
}

/*
 * Receives Firebase Cloud Messaging pushes and turns them into system notifications. On creation
 * the service sets up its own NotificationActionDispatcher, injects its dependencies, applies the
 * current country's locale and attaches itself to the presenter, then detaches on destroy. Each
 * incoming message goes either to the Intercom chat launcher or, wrapped as a PushNotification, to
 * the presenter. The open* callbacks forward to the dispatcher, which builds the target screen's
 * intent and shows the notification. Refreshed tokens are stored tagged as Firebase tokens.
 */
package com.zenberel.delivery.notifications.push_services

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import chat.ChatLauncher
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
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

class FirebaseNotificationService : FirebaseMessagingService(), NotificationTarget {
    @Inject
    lateinit var pushTokenProvider: PushTokenStore
    @Inject
    lateinit var chat: ChatLauncher
    @Inject
    lateinit var presenter: NotificationServicePresenter
    @Inject
    lateinit var currentCountry: Country

    /**
     * Handles intent building and display for every NotificationTarget callback; it is unusable
     * until initDispatcher has run, because its context and display are lateinit.
     */
    private val actionDispatcher = NotificationActionDispatcher()

    /**
     * Replaces the resources configuration with a fresh Configuration that carries only the
     * injected country's locale, so strings loaded from this service's resources follow that
     * country and not the device language. API 24 and later use setLocale, while older versions
     * set the deprecated field.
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
     * Applied again after every configuration change, so a switch of the device locale does not
     * replace the country locale.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLocale()
    }

    override fun onCreate() {
        super.onCreate()

        // Order matters: the dispatcher needs no injected fields and can go first, but
        // updateLocale reads currentCountry and attachView uses presenter, so both must follow
        // injection.
        initDispatcher(this, NotificationDisplayImpl.getInstance())
        AndroidInjection.inject(this)
        updateLocale()
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Intercom pushes go to the chat with the raw data and message; every other push goes to the
     * presenter along with this service.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        if (chat.isIntercomPush(data, remoteMessage)) {
            chat.onPush(remoteMessage.data, remoteMessage)
        } else {
            presenter.handlePushNotification(this, PushNotification(remoteMessage.data))
        }
    }

    /**
     * Stored with the FIREBASE type, which keeps it distinct from tokens that the Huawei service
     * saves.
     */
    override fun onNewToken(token: String) {
        Logger.debug("Refreshed token")
        pushTokenProvider.savePushToken(PushToken(token, PushToken.Type.FIREBASE))
    }

    /**
     * Each open* callback forwards its arguments unchanged to the dispatcher.
     */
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

    /**
     * onCreate calls this with this service and the object returned by
     * NotificationDisplayImpl.getInstance().
     */
    fun initDispatcher(context: Context, notificationShowManager: NotificationDisplay) {
        actionDispatcher.initialize(context, notificationShowManager)
    }
}

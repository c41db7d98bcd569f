/*
 * Turns NotificationTarget callbacks into system notifications that are shown to the user. Each
 * open* method builds the Intent for its target screen from the stored context. It then passes
 * that intent, with the parameters' title, message and channel, to the NotificationDisplay. The
 * context and display are set by initialize, which both push services call at the start of
 * onCreate. Calling any open* method before that fails on the unset lateinit property.
 */
package com.zenberel.delivery.notifications.push_services

import android.content.Context
import android.content.Intent
import com.zenberel.delivery.model.messages.notifications.Notification
import com.zenberel.delivery.notifications.display.NotificationDisplay
import com.zenberel.delivery.notifications.push_services.NotificationTarget.NotificationParameters
import com.zenberel.delivery.ui.messages.MessagesActivity
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsActivity
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrderPage
import com.zenberel.delivery.ui.orders.OrdersActivity
import com.zenberel.delivery.ui.profile.ProfileActivity
import com.zenberel.delivery.ui.profile.ProfileScreen
import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedActivity
import com.zenberel.delivery.ui.timeslots.TimeslotsActivity
import com.zenberel.delivery.ui.waiting_page.WaitingPageActivity
import ordercancel.CancelledOrder

class NotificationActionDispatcher: NotificationTarget {
    /**
     * Both fields are lateinit, so reading either one before initialize throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    lateinit var notificationShowManager: NotificationDisplay

    override fun openOrderDetails(orderId: String, orderName: String, parameters: NotificationParameters) {
        val intent = OrderDetailsActivity.createNamedNotificationIntent(context, orderId, orderName)
        showNotification(intent, parameters)
    }

    override fun openMessages(notification: Notification, parameters: NotificationParameters) {
        val intent = MessagesActivity.createIntent(context, notification)
        showNotification(intent, parameters)
    }

    override fun openOrderBatch(orderBatchId: Long, parameters: NotificationParameters) {
        // Passes null as the third argument of createIntent; only the batch id comes from the
        // push.
        showNotification(OrderBatchDetailsActivity.createIntent(context, orderBatchId, null), parameters)
    }

    override fun openTimeslots(startId: Long?, endId: Long?, parameters: NotificationParameters) {
        val intent = TimeslotsActivity.createIntent(context, startId, endId)
        showNotification(intent, parameters)
    }

    override fun openOrders(parameters: NotificationParameters) {
        // openNewOrders builds an identical intent, so both callbacks open the orders screen in
        // the same way.
        val intent = OrdersActivity.getNewIntent(context, true)
        showNotification(intent, parameters)
    }

    override fun openOrdersWithCancellation(cancellationMessage: CancelledOrder, parameters: NotificationParameters) {
        // Opens the ACTIVE page and attaches the cancelled order under the "cancellation_message"
        // extra; the receiving screen has to read it by that exact key.
        val intent = OrdersActivity.getNewIntent(context, OrderPage.ACTIVE, true)
                .putExtra("cancellation_message", cancellationMessage)
        showNotification(intent, parameters)
    }

    override fun openNewOrders(parameters: NotificationParameters) {
        val intent = OrdersActivity.getNewIntent(context, true)
        showNotification(intent, parameters)
    }

    override fun openSelfEmployed(parameters: NotificationParameters) {
        val intent = SelfEmployedActivity.createIntent(context)
        showNotification(intent, parameters)
    }

    override fun openWaitingPage(parameters: NotificationParameters) {
        val intent = WaitingPageActivity.createIntent(context)
        showNotification(intent, parameters)
    }

    override fun openProfile(screen: ProfileScreen, parameters: NotificationParameters) {
        val intent = ProfileActivity.createIntent(context, screen)
        showNotification(intent, parameters)
    }

    /**
     * Every open* method uses this helper. Only title, message and channel are taken from the
     * parameters; templateCode and type play no part here.
     */
    private fun showNotification(intent: Intent, parameters: NotificationParameters) {
        notificationShowManager.show(
                context,
                parameters.title,
                parameters.message,
                intent,
                parameters.channel
        )
    }

    /**
     * Must run before any open* call; calling it again just replaces the context and display.
     */
    fun initialize(context: Context, notificationShowManager: NotificationDisplay) {
        this.context = context
        this.notificationShowManager = notificationShowManager
    }
}

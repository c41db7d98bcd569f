/*
 * Declares the screens a push can lead to, with one method per destination, and each method
 * receives the NotificationParameters to display. The dispatcher implements it by building
 * intents, and both push services implement it by forwarding to their dispatcher.
 */
package com.zenberel.delivery.notifications.push_services

import com.zenberel.delivery.model.messages.notifications.Notification
import com.zenberel.delivery.notifications.display.AppNotificationChannel
import com.zenberel.delivery.notifications.push_services.local.NotificationType
import com.zenberel.delivery.ui.profile.ProfileScreen
import ordercancel.CancelledOrder

interface NotificationTarget {
    fun openOrderDetails(orderId: String, orderName: String, parameters: NotificationParameters)
    fun openMessages(notification: Notification, parameters: NotificationParameters)
    fun openOrderBatch(orderBatchId: Long, parameters: NotificationParameters)
    /**
     * Implementations name these parameters startId and endId, so a call with named arguments must
     * use the names declared by the static type of its receiver.
     */
    fun openTimeslots(timeSlotId: Long?, contractId: Long?, notificationParameters: NotificationParameters)
    fun openOrders(parameters: NotificationParameters)
    fun openOrdersWithCancellation(cancellationMessage: CancelledOrder, parameters: NotificationParameters)
    fun openNewOrders(parameters: NotificationParameters)
    fun openSelfEmployed(parameters: NotificationParameters)
    fun openWaitingPage(parameters: NotificationParameters)
    fun openProfile(screen: ProfileScreen, parameters: NotificationParameters)

    /**
     * title, message and channel feed the notification that is shown; templateCode may be null.
     */
    data class NotificationParameters(
            val title: String,
            val message: String,
            val channel: AppNotificationChannel,
            val templateCode: String?,
            val type: NotificationType
    )
}

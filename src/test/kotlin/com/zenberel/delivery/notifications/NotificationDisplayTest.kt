/*
 * Posts two pushes through the NotificationDisplayImpl singleton, on two different channels. It
 * reads them back from Robolectric's shadow NotificationManager and checks title, text, channel,
 * content intent, the auto-cancel flag and the small icon.
 */
package com.zenberel.delivery.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.zenberel.delivery.notifications.display.AppNotificationChannel
import com.zenberel.delivery.notifications.display.NotificationDisplayImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows

/** A push shown through the app's display posts a system notification on the channel's terms. */
@RunWith(RobolectricTestRunner::class)
class NotificationDisplayTest {

    @Test
    fun showsANotificationForEachPush() {
        val app = RuntimeEnvironment.getApplication()
        val display = NotificationDisplayImpl.getInstance()
        display.show(app, "Order 12", "The address changed", Intent(Intent.ACTION_VIEW), AppNotificationChannel.ORDER_CHANGES)
        display.show(app, "Tracking", "Location is shared", Intent(Intent.ACTION_VIEW), AppNotificationChannel.LOCATION_TRACKING)

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = Shadows.shadowOf(manager).allNotifications
        // Two posts with different titles give two entries, so the second did not replace the
        // first.
        assertEquals(2, shown.size)
        // Picked by title, so the checks do not depend on the order allNotifications returns.
        val order = shown.single { it.extras.getCharSequence(Notification.EXTRA_TITLE) == "Order 12" }
        val tracking = shown.single { it.extras.getCharSequence(Notification.EXTRA_TITLE) == "Tracking" }

        assertEquals("The address changed", order.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(AppNotificationChannel.ORDER_CHANGES.id, order.channelId)
        assertNotNull(order.contentIntent)
        // Masking keeps only the auto-cancel bit, so other flags may also be set; for example,
        // flags 0x18 masked with 0x10 give 0x10.
        assertEquals(Notification.FLAG_AUTO_CANCEL, order.flags and Notification.FLAG_AUTO_CANCEL)
        assertEquals(AppNotificationChannel.LOCATION_TRACKING.id, tracking.channelId)
        // The icon must be the one NotificationDisplayImpl reports as its own.
        assertEquals(NotificationDisplayImpl.getIconResId(), order.smallIcon.resId)
    }
}

package com.zenberel.delivery.ui.notification_settings

import android.os.Looper
import android.provider.Settings
import app.core2.ViewIds
import backend.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows

/** Job 25: the settings screen opens with its fragment injected, and its channel button opens the system's channel page. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsActivityTest {

    @get:Rule
    val server = BackendRule()

    @Test
    fun channelButtonOpensTheChannelSettings() {
        val activity = Robolectric.buildActivity(NotificationSettingsActivity::class.java).setup().get()
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<android.view.View>(ViewIds.button_channel_notifications).performClick()
        val opened = Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, opened.action)
        assertEquals(activity.packageName, opened.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }
}

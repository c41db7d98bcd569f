/*
 * Signs a courier in, reaches the notification settings screen through the home's help menu, and
 * checks the intent its channel button starts, as Robolectric records it, without opening any
 * system screen.
 */
package com.zenberel.delivery.ui.notification_settings

import android.provider.Settings
import app.core2.ViewIds
import backend.BackendRule
import com.zenberel.delivery.ProgramStart
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import vn.mibetec.R

/** The settings screen, the home's help menu's first item, opens with its fragment injected, and its channel button opens the system's channel page. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsActivityTest {

    @get:Rule
    val server = BackendRule()

    @Test
    fun channelButtonOpensTheChannelSettings() {
        val app = RuntimeEnvironment.getApplication()
        // The help item is picked by its shown text, the hidden_reason_on_demand_mode_settings
        // string, so the test follows that string's wording.
        val activity = ProgramStart.fromHelp(ProgramStart.home(server, "79990001177"), app.getString(R.string.hidden_reason_on_demand_mode_settings))
        activity.findViewById<android.view.View>(ViewIds.button_channel_notifications).performClick()
        // nextStartedActivity takes the recorded intent off the shadow; if the button started
        // nothing it is null, and the next line fails.
        val opened = Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, opened.action)
        // The channel page needs the app's own package as its extra, or it would not show this
        // app's channels.
        assertEquals(activity.packageName, opened.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }
}

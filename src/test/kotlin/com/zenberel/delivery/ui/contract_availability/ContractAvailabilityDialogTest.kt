package com.zenberel.delivery.ui.contract_availability

import android.app.NotificationManager
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import backend.BackendRule
import com.google.firebase.messaging.RemoteMessage
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.notifications.push_services.FirebaseNotificationService
import com.zenberel.delivery.ui.timeslots.TimeslotsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import vn.mibetec.R

/** The approved courier's home of [phone] (registered with [fields]), in front when the operator's notice that shifts are open is pushed, shown [execution] (immediately or after_tap). */
fun BackendRule.homeGivenTheNotice(phone: String, execution: String, vararg fields: Pair<RegistrationParam, Any?>): FragmentActivity {
    val home = ProgramStart.home(this, phone, *fields)
    val action = """{"action_type": "screen_type", "screen_type": "contract_availability_popup",
        "screen_params": {"title": "Shifts are open", "message": "Book a shift for tomorrow"}}"""
    Robolectric.buildService(FirebaseNotificationService::class.java).create().get().onMessageReceived(RemoteMessage(mapOf(
        "type" to "contract_availability_changed", "available" to "true", "body" to "Shifts are open", "action" to action,
        "execution_type" to execution, "processing_priority" to "default")))
    return home
}

private fun notice(): View? = ShadowDialog.getLatestDialog()?.window?.decorView
    ?.takeIf { "Book a shift for tomorrow" in ProgramStart.texts(it) }

/** Taps the button of the notice shown over [home]; returns the intent of the screen it starts. */
fun tapTheNotice(home: FragmentActivity): Intent {
    ProgramStart.until("the notice") { notice() != null }
    ProgramStart.tap(notice()!!, home.getString(R.string.contract_availability_dialog_button_positive))
    return shadowOf(home).nextStartedActivity
}

/**
 * The operator's notice that shifts are open, pushed while the launcher's home is in front: shown at once over
 * the home, or once its system notification is tapped; its button opens the timeslots.
 */
@RunWith(RobolectricTestRunner::class)
class ContractAvailabilityDialogTest {

    @get:Rule
    val server = BackendRule()

    private fun opensTheTimeslots(home: FragmentActivity) =
        assertEquals(TimeslotsActivity::class.java.name, tapTheNotice(home).component!!.className)

    @Test
    fun aNoticeShownAtOnceOpensTheTimeslots() = opensTheTimeslots(server.homeGivenTheNotice("79990006611", "immediately"))

    @Test
    fun aNoticeShownAfterTheTapOpensOverTheHome() {
        val home = server.homeGivenTheNotice("79990006611", "after_tap")
        val tray = shadowOf(home.getSystemService(NotificationManager::class.java))
        // the system notification that stands for the notice (beside the one that the push's own type posts)
        ProgramStart.until("the notice's notification") {
            tray.allNotifications.any { shadowOf(it.contentIntent).savedIntent.hasExtra("screen_notification_id") }
        }
        assertNull(notice())
        val tapped = tray.allNotifications.first { shadowOf(it.contentIntent).savedIntent.hasExtra("screen_notification_id") }
        opensTheTimeslots(ProgramStart.start(shadowOf(tapped.contentIntent).savedIntent) as FragmentActivity)
    }
}

package com.zenberel.delivery.ui.contract_availability

import backend.BackendRule
import com.google.firebase.messaging.RemoteMessage
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.notifications.push_services.FirebaseNotificationService
import com.zenberel.delivery.ui.timeslots.TimeslotsActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import vn.mibetec.R

/**
 * Job 19: the operator's notice that shifts are open, pushed (to be shown at once) while the launcher's home is in
 * front, shows over the home; its button opens the timeslots.
 */
@RunWith(RobolectricTestRunner::class)
class ContractAvailabilityDialogTest {

    @get:Rule
    val server = BackendRule()

    @Test
    fun aPushedNoticeOpensTheTimeslots() {
        val home = ProgramStart.home(server, "79990006611")
        val action = """{"action_type": "screen_type", "screen_type": "contract_availability_popup",
            "screen_params": {"title": "Shifts are open", "message": "Book a shift for tomorrow"}}"""
        Robolectric.buildService(FirebaseNotificationService::class.java).create().get().onMessageReceived(RemoteMessage(mapOf(
            "type" to "contract_availability_changed", "available" to "true", "body" to "Shifts are open", "action" to action,
            "execution_type" to "immediately", "processing_priority" to "default")))
        fun notice() = ShadowDialog.getLatestDialog()?.window?.decorView
        ProgramStart.until("the notice") { notice()?.let { "Book a shift for tomorrow" in ProgramStart.texts(it) } == true }

        ProgramStart.tap(notice()!!, home.getString(R.string.contract_availability_dialog_button_positive))
        assertEquals(TimeslotsActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}

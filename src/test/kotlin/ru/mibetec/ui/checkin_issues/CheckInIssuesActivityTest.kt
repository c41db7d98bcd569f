/*
 * Drives the failed-delivery issues screen against the local backend rule: each test arrives at
 * the order's first point from its page, opens the issues screen, picks issues by their position
 * in the radio group and taps submit. Whether the point got finished is read back through the app
 * component's order provider, so a test sees what the server now holds. The last test stops the
 * backend after the page has asked for the screen but before the screen starts, so only the
 * screen's own load fails.
 */
package ru.mibetec.ui.checkin_issues

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import backend.BackendRule
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.ui.order_checkin.arriveAtFirstPoint
import com.zenberel.delivery.ui.order_checkin.openIssues
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import vn.mibetec.R

/**
 * A courier at a point of their order (departed to and arrived at from the order's page) reports with the
 * page's failed-delivery button that the delivery failed, giving one of the server's issues.
 */
@RunWith(RobolectricTestRunner::class)
class CheckInIssuesActivityTest {

    @get:Rule
    val server = BackendRule()

    private val app = RuntimeEnvironment.getApplication() as DApplication

    /**
     * Index 0 is the first point, the one arriveAtFirstPoint reached.
     */
    private fun pointFinished(orderId: Long) =
        app.component.orderProvider.loadOrder("$orderId", true).blockingGet().addresses[0].isFinished

    @Test
    fun anIssueThatAsksNothingFailsTheDeliveryAtThePointAndClosesTheScreen() {
        // Set by the callback of arriveAtFirstPoint; it stays 0 until that callback runs.
        var orderId = 0L
        val activity = server.arriveAtFirstPoint { orderId = it }.openIssues()
        val issues = activity.findViewById<RadioGroup>(R.id.issues_group)
        (issues.getChildAt(0) as RadioButton).performClick()
        activity.findViewById<Button>(R.id.submit_button).performClick()

        // Waited for rather than checked once, since the screen finishes only after the failed
        // delivery is sent.
        ProgramStart.until("the failed delivery") { activity.isFinishing }
        assertTrue(pointFinished(orderId))
    }

    @Test
    fun nothingIsSentUntilAnIssueIsChosenAndAnIssueAskingForAReturnOnlyContinues() {
        var orderId = 0L
        val activity = server.arriveAtFirstPoint { orderId = it }.openIssues()
        val submit = activity.findViewById<Button>(R.id.submit_button)
        submit.performClick()
        // Lets the main looper run so that the error dialog is shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing && ProgramStart.shown(dialog.window!!.decorView, app.getString(R.string.nothing_selected_error)) != null)
        assertFalse(activity.isFinishing)

        val issues = activity.findViewById<RadioGroup>(R.id.issues_group)
        // The submit button's label with no issue chosen, compared after switching issues.
        val title = submit.text.toString()
        (issues.getChildAt(1) as RadioButton).performClick()
        assertEquals(app.getString(R.string.continue_fail_delivery_title), submit.text.toString())
        (issues.getChildAt(0) as RadioButton).performClick()
        assertEquals(title, submit.text.toString())
        // Neither the empty submit nor the switching sent anything.
        assertFalse(pointFinished(orderId))
    }

    @Test
    fun withTheServerOutOfReachTheScreenOpensOnItsLoadError() {
        val page = server.arriveAtFirstPoint()
        ProgramStart.tap(page.window.decorView, page.getString(R.string.fail_to_deliver_button))
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity can still take
        // it below.
        ProgramStart.until("the issues screen") { shadowOf(page).peekNextStartedActivity() != null }
        // Stopped only now, after the page has loaded, so only the issues screen's load fails.
        server.backend.stop()
        val screen = ProgramStart.start(shadowOf(page).nextStartedActivity)
        ProgramStart.until("the load error") { screen.findViewById<View>(R.id.empty_text).isShown }
    }
}

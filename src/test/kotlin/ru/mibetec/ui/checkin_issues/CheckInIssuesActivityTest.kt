package ru.mibetec.ui.checkin_issues

import backend.TakeOrder
import backend.awaitMain
import android.app.Activity
import android.os.Looper
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import app.network.RetrofitApiProvider
import backend.BackendRule
import backend.signIn
import com.google.gson.JsonObject
import com.zenberel.delivery.DApplication
import io.reactivex.Completable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.http.Body
import retrofit2.http.POST
import vn.mibetec.R

/**
 * Job 16: a courier at a point of their order reports that the delivery failed. The screen opens as the order's page
 * opens it (CheckInIssuesActivity.start), is injected through the app's component and talks to the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CheckInIssuesActivityTest {

    @get:Rule
    val server = BackendRule()

    private val app = RuntimeEnvironment.getApplication() as DApplication

    private fun idleUntil(condition: () -> Boolean) {
        awaitMain(done = condition)
        assertTrue(condition())
    }

    /** The issues screen of the first point of a new order that the courier took, with the server's issues shown. */
    private fun openIssues(): Pair<Long, Activity> {
        val orderId = server.backend.placeOrder("Documents", "Tverskaya 1", "Arbat 2")
        server.signIn("79990005656")
        server.backend.setCourierStatus("79990005656", "approved")
        RetrofitApiProvider.getInstance().createApi(TakeOrder::class.java)
            .take(JsonObject().apply { addProperty("order_id", orderId) }).blockingAwait()
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        CheckInIssuesActivity.start(page, "$orderId", "${orderId * 100}", null)
        val activity = Robolectric.buildActivity(CheckInIssuesActivity::class.java, shadowOf(page).nextStartedActivity)
            .setup().get()
        idleUntil { activity.findViewById<RadioGroup>(R.id.issues_group)?.childCount == 3 }
        return orderId to activity
    }

    private fun pointFinished(orderId: Long) =
        app.component.orderProvider.loadOrder("$orderId", true).blockingGet().addresses[0].isFinished

    @Test
    fun anIssueThatAsksNothingFailsTheDeliveryAtThePointAndClosesTheScreen() {
        val (orderId, activity) = openIssues()
        val issues = activity.findViewById<RadioGroup>(R.id.issues_group)
        (issues.getChildAt(0) as RadioButton).performClick()
        activity.findViewById<Button>(R.id.submit_button).performClick()

        idleUntil { activity.isFinishing }
        assertTrue(pointFinished(orderId))
    }

    @Test
    fun nothingIsSentUntilAnIssueIsChosenAndAnIssueAskingForAReturnOnlyContinues() {
        val (orderId, activity) = openIssues()
        val submit = activity.findViewById<Button>(R.id.submit_button)
        submit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(activity.isFinishing)

        val issues = activity.findViewById<RadioGroup>(R.id.issues_group)
        val title = submit.text.toString()
        (issues.getChildAt(1) as RadioButton).performClick()
        assertEquals(app.getString(R.string.continue_fail_delivery_title), submit.text.toString())
        (issues.getChildAt(0) as RadioButton).performClick()
        assertEquals(title, submit.text.toString())
        assertFalse(pointFinished(orderId))
    }
}

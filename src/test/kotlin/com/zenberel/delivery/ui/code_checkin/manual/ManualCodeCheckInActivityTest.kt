package com.zenberel.delivery.ui.code_checkin.manual

import backend.TakeOrder
import backend.awaitMain
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.network.RetrofitApiProvider
import app.ui.binding.ManualCodeCheckinBinding
import backend.BackendRule
import com.google.gson.JsonObject
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.ProgramStart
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
 * Job 15's code check-in (its way from the order's page: CheckInTypeFragmentTest): the code screen as the order's
 * page opens it (ManualCodeCheckInActivity.createIntent, the signed-in courier's action manager) refuses a wrong code.
 */
@RunWith(RobolectricTestRunner::class)
class ManualCodeCheckInActivityTest {

    @get:Rule
    val server = BackendRule()

    private val app = RuntimeEnvironment.getApplication() as DApplication

    private fun idleUntil(condition: () -> Boolean) {
        awaitMain(done = condition)
        assertTrue(condition())
    }

    private class CodeScreen(val orderId: Long, val activity: Activity, val binding: ManualCodeCheckinBinding)

    /** The code screen of the first point of an order that the signed-in courier took, once the code was sent. */
    private fun openCodeScreen(phone: String): CodeScreen {
        val orderId = server.backend.placeOrder("Documents", "Tverskaya 1", "Arbat 2")
        ProgramStart.signIn(server, phone)
        server.backend.setCourierStatus(phone, "approved")
        RetrofitApiProvider.getInstance().createApi(TakeOrder::class.java)
            .take(JsonObject().apply { addProperty("order_id", orderId) }).blockingAwait()
        // The order's page loads the order before its actions open a check-in.
        app.component.orderProvider.loadOrder("$orderId", true).blockingGet()
        val intent = ManualCodeCheckInActivity.createIntent(app, "$orderId", "${orderId * 100}", null, null)
        val activity = Robolectric.buildActivity(ManualCodeCheckInActivity::class.java, intent).setup().get()
        val binding = ManualCodeCheckinBinding.bind(
            (activity as ManualCodeCheckInActivity).supportFragmentManager.fragments.single().requireView())
        // The code went to the recipient as the screen opened: another may be asked for only after a while.
        idleUntil { binding.timeoutView.visibility == View.VISIBLE }
        assertTrue(binding.sendCodeButton.visibility != View.VISIBLE)
        return CodeScreen(orderId, activity, binding)
    }

    private fun finished(orderId: Long) =
        app.component.orderProvider.loadOrder("$orderId", true).blockingGet().addresses.map { it.isFinished }

    @Test
    fun aWrongCodeIsRefusedAndClearedAndThePointStaysOpen() {
        val screen = openCodeScreen("79990008989")
        val code = server.backend.checkinCodeFor("${screen.orderId * 100}")
        screen.binding.verifyCodeView.code = if (code == "0000") "0001" else "0000"
        screen.binding.submitButton.performClick()

        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val texts = ProgramStart.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.manual_code_check_in_invalid_code)))
        assertEquals("", screen.binding.verifyCodeView.code)
        assertFalse(screen.activity.isFinishing)
        assertEquals(listOf(false, false), finished(screen.orderId))
    }
}

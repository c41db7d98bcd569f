package com.zenberel.delivery.ui.order_checkin

import backend.TakeOrder
import backend.awaitMain
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core2.ViewIds
import app.network.RetrofitApiProvider
import app.ui.binding.ManualCodeCheckinBinding
import backend.BackendRule
import com.google.gson.JsonObject
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.ui.code_checkin.manual.ManualCodeCheckInActivity
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import io.reactivex.Completable
import org.junit.Assert.assertEquals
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
 * Job 15: on the page of an order they took, the courier checks in at a point. The check-in sheet (injected through
 * the app's component) offers the point's methods; the code goes to the recipient by SMS and checks the point in.
 */
@RunWith(RobolectricTestRunner::class)
class CheckInTypeFragmentTest {

    @get:Rule
    val server = BackendRule()

    private val app = RuntimeEnvironment.getApplication() as DApplication

    private fun idleUntil(condition: () -> Boolean) {
        awaitMain(done = condition)
        assertTrue(condition())
    }

    @Test
    fun theSheetOffersThePointsMethodsAndTheRecipientsCodeChecksThePointIn() {
        val orderId = server.backend.placeOrder("Documents", "Tverskaya 1", "Arbat 2")
        val point = "${orderId * 100}"
        ProgramStart.signIn(server, "79990007878")
        server.backend.setCourierStatus("79990007878", "approved")
        RetrofitApiProvider.getInstance().createApi(TakeOrder::class.java)
            .take(JsonObject().apply { addProperty("order_id", orderId) }).blockingAwait()
        app.component.orderProvider.loadOrder("$orderId", true).blockingGet()

        val pageController = Robolectric.buildActivity(OrderDetailsActivity::class.java,
            OrderDetailsActivity.createListIntent(app, "$orderId")).setup()
        val page = pageController.get()
        page.showCheckInType(point, null)
        idleUntil { page.getCheckInTypeFragment()?.view?.findViewById<RecyclerView>(ViewIds.checkInTypesList)?.adapter?.itemCount == 3 }
        val list = page.getCheckInTypeFragment()!!.requireView().findViewById<RecyclerView>(ViewIds.checkInTypesList)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val texts = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(ViewIds.checkinTypeTitle).text.toString() }
        assertEquals(listOf(R.string.take_signature, R.string.take_photo, R.string.other_checkin).map(app::getString), texts)

        // The recipient's code: digits, not the QR code.
        list.getChildAt(2).findViewById<View>(ViewIds.checkinTypeLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.radioButtonCode).performClick()
        val started = shadowOf(page).nextStartedActivity
        assertEquals(ManualCodeCheckInActivity::class.java.name, started.component!!.className)

        val checkIn = Robolectric.buildActivity(ManualCodeCheckInActivity::class.java, started).setup().get()
        val binding = ManualCodeCheckinBinding.bind(checkIn.supportFragmentManager.fragments.single().requireView())
        // The code was sent to the recipient as the screen opened: a new one may be asked for only after a while.
        idleUntil { binding.timeoutView.visibility == View.VISIBLE }
        binding.verifyCodeView.code = server.backend.checkinCodeFor(point)
        binding.submitButton.performClick()
        idleUntil { checkIn.isFinishing }
        assertTrue(app.component.orderProvider.loadOrder("$orderId", true).blockingGet().addresses[0].isFinished)
        // The page leaves the app's connection listeners as it closes.
        pageController.pause().stop().destroy()
    }
}

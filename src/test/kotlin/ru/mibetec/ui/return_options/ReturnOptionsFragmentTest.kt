package ru.mibetec.ui.return_options

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import app.network.RetrofitApiProvider
import backend.BackendRule
import backend.TakeOrder
import backend.signIn
import com.google.gson.JsonObject
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.ProgramStart.until
import org.junit.Test
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mibetec.ui.address_selection.confirmOfferedInterval
import ru.mibetec.ui.address_selection.pickSuggestedAddress
import ru.mibetec.ui.checkin_issues.CheckInIssuesActivity
import vn.mibetec.R

/**
 * Job 16's return options: the recipient refused the parcel, so the courier gives the address (picked among the
 * geocoder's suggestions) and the time of its return, and the delivery at the point fails with them.
 */
@RunWith(RobolectricTestRunner::class)
class ReturnOptionsFragmentTest {

    @get:Rule
    val server = BackendRule()

    @Test
    fun aRefusedParcelGoesBackToASuggestedAddressAtAPickedTime() {
        server.backend.addPlace("Novy Arbat 15", 55.752, 37.587)
        val orderId = server.backend.placeOrder("Documents", "Tverskaya 1", "Arbat 2")
        server.signIn("79990005656")
        server.backend.setCourierStatus("79990005656", "approved")
        RetrofitApiProvider.getInstance().createApi(TakeOrder::class.java)
            .take(JsonObject().apply { addProperty("order_id", orderId) }).blockingAwait()
        // the courier's region, of those the app's start loads (the address picker opens on it)
        ProgramStart.regions()
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        CheckInIssuesActivity.start(page, "$orderId", "${orderId * 100}", null)
        val screen = ProgramStart.start(shadowOf(page).nextStartedActivity)
        until("the issues") { screen.findViewById<RadioGroup>(R.id.issues_group)?.childCount == 3 }
        (screen.findViewById<RadioGroup>(R.id.issues_group).getChildAt(1) as RadioButton).performClick()
        screen.findViewById<Button>(R.id.submit_button).performClick()

        until("the return options") { screen.findViewById<EditText>(R.id.addressField) != null }
        screen.findViewById<EditText>(R.id.addressField).performClick()
        screen.pickSuggestedAddress("novy", "Novy Arbat 15")
        until("the return address") { screen.findViewById<EditText>(R.id.addressField)?.text.toString() == "Novy Arbat 15" }
        screen.findViewById<EditText>(R.id.timeField).performClick()
        screen.confirmOfferedInterval()
        screen.findViewById<Button>(R.id.submit_button).performClick()

        val orders = (RuntimeEnvironment.getApplication() as DApplication).component.orderProvider
        until("the failed delivery") { orders.loadOrder("$orderId", true).blockingGet().addresses[0].isFinished }
    }
}

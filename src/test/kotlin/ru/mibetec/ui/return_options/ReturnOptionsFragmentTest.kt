/*
 * Runs the return-options step that the issues screen continues into: a test arrives at the first
 * point, opens the issues screen, picks an issue by its position and submits, which brings up the
 * return fields. The first test picks the return address through the shared picker helper and the
 * time through the interval picker, then waits for the point to be finished; the second submits
 * with the amount to collect empty and checks the required error and that the point stays open.
 */
package ru.mibetec.ui.return_options

import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import backend.BackendRule
import com.google.android.material.textfield.TextInputLayout
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.ProgramStart.until
import com.zenberel.delivery.ui.order_checkin.arriveAtFirstPoint
import com.zenberel.delivery.ui.order_checkin.openIssues
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mibetec.ui.address_selection.confirmOfferedInterval
import ru.mibetec.ui.address_selection.pickSuggestedAddress
import vn.mibetec.R

/**
 * The return options: the recipient refused the parcel, so the courier, on the issues screen that the order's
 * page opens, gives the address (picked among the geocoder's suggestions) and the time of its return, and the delivery
 * at the point fails with them.
 */
@RunWith(RobolectricTestRunner::class)
class ReturnOptionsFragmentTest {

    @get:Rule
    val server = BackendRule()

    @Test
    fun aRefusedParcelGoesBackToASuggestedAddressAtAPickedTime() {
        // Added before the search, so the geocoder has this place to suggest for "novy".
        server.backend.addPlace("Novy Arbat 15", 55.752, 37.587)
        var orderId = 0L
        val screen = server.arriveAtFirstPoint { orderId = it }.openIssues()
        (screen.findViewById<RadioGroup>(R.id.issues_group).getChildAt(1) as RadioButton).performClick()
        screen.findViewById<Button>(R.id.submit_button).performClick()

        // The return fields show only after the issue is submitted; the ?. in the checks below
        // also waits while they are absent.
        until("the return options") { screen.findViewById<EditText>(R.id.addressField) != null }
        screen.findViewById<EditText>(R.id.addressField).performClick()
        // The helper waits for the picker, types, taps the suggestion, confirms and waits until
        // the picker has closed.
        screen.pickSuggestedAddress("novy", "Novy Arbat 15")
        until("the return address") { screen.findViewById<EditText>(R.id.addressField)?.text.toString() == "Novy Arbat 15" }
        screen.findViewById<EditText>(R.id.timeField).performClick()
        screen.confirmOfferedInterval()
        screen.findViewById<Button>(R.id.submit_button).performClick()

        val orders = (RuntimeEnvironment.getApplication() as DApplication).component.orderProvider
        // Polled, since the failed delivery reaches the server only after the submit is handled.
        until("the failed delivery") { orders.loadOrder("$orderId", true).blockingGet().addresses[0].isFinished }
    }

    /** The recipient cannot pay: sent with the amount to collect left empty, the return is refused as required. */
    @Test
    fun anAmountToCollectLeftEmptyIsRefused() {
        var orderId = 0L
        val screen = server.arriveAtFirstPoint { orderId = it }.openIssues()
        (screen.findViewById<RadioGroup>(R.id.issues_group).getChildAt(2) as RadioButton).performClick()
        screen.findViewById<Button>(R.id.submit_button).performClick()

        // == true keeps waiting while the field is missing as well as while it is hidden.
        until("the amount to collect") { screen.findViewById<EditText>(R.id.takingField)?.isShown == true }
        screen.findViewById<Button>(R.id.submit_button).performClick()
        val required = screen.getString(R.string.return_options_required_error)
        // The error is set on the TextInputLayout, not on its EditText.
        until("the amount refused") { screen.findViewById<TextInputLayout>(R.id.takingFieldLayout)?.error?.toString() == required }
        val orders = (RuntimeEnvironment.getApplication() as DApplication).component.orderProvider
        // The refused submit sent nothing, so the point is still open.
        assertFalse(orders.loadOrder("$orderId", true).blockingGet().addresses[0].isFinished)
    }
}

package com.zenberel.delivery.ui.order_checkin

import android.widget.TextView
import app.core2.ViewIds
import backend.BackendRule
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.ProgramStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vn.mibetec.R

/**
 * Job 15: at a point of an order they took, reached from the order's page (departed to and arrived at with its
 * button), the courier closes the point: the check-in sheet offers the point's methods; the code goes to the recipient
 * by SMS and checks the point in.
 */
@RunWith(RobolectricTestRunner::class)
class CheckInTypeFragmentTest {

    @get:Rule
    val server = BackendRule()

    private val app = RuntimeEnvironment.getApplication() as DApplication

    @Test
    fun theSheetOffersThePointsMethodsAndTheRecipientsCodeChecksThePointIn() {
        var orderId = 0L
        val page = server.arriveAtFirstPoint { orderId = it }
        val list = page.checkInTypes()
        val texts = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(ViewIds.checkinTypeTitle).text.toString() }
        assertEquals(listOf(R.string.take_signature, R.string.take_photo, R.string.other_checkin).map(app::getString), texts)

        // the recipient's code: digits, not the QR code
        val (checkIn, binding) = page.openCodeScreen(list)
        binding.verifyCodeView.code = server.backend.checkinCodeFor("${orderId * 100}")
        binding.submitButton.performClick()
        ProgramStart.until("the check-in") { checkIn.isFinishing }
        assertTrue(app.component.orderProvider.loadOrder("$orderId", true).blockingGet().addresses[0].isFinished)
    }
}

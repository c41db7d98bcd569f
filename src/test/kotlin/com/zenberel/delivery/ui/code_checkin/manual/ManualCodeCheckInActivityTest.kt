/*
 * Reaches the manual code screen for an order at its first point, enters a code that differs from
 * the server's, and checks the outcome. The expected results are a refusal dialog, an emptied code
 * input, the screen left open, and both of the order's addresses still unfinished when reloaded
 * through orderProvider.
 */
package com.zenberel.delivery.ui.code_checkin.manual

import backend.BackendRule
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.ui.order_checkin.arriveAtFirstPoint
import com.zenberel.delivery.ui.order_checkin.openCodeScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import vn.mibetec.R

/**
 * The code check-in (its way from the order's page: CheckInTypeFragmentTest): the code screen that the check-in
 * sheet opens refuses a wrong code.
 */
@RunWith(RobolectricTestRunner::class)
class ManualCodeCheckInActivityTest {

    @get:Rule
    val server = BackendRule()

    private val app = RuntimeEnvironment.getApplication() as DApplication

    @Test
    fun aWrongCodeIsRefusedAndClearedAndThePointStaysOpen() {
        var orderId = 0L
        // The lambda receives the order's id, which the lookup below needs.
        val (screen, binding) = server.arriveAtFirstPoint { orderId = it }.openCodeScreen()
        // The code is looked up under orderId * 100, for example "700" for order 7.
        val code = server.backend.checkinCodeFor("${orderId * 100}")
        // Always differs from the real code: "0001" when the real one is "0000", otherwise "0000".
        binding.verifyCodeView.code = if (code == "0000") "0001" else "0000"
        binding.submitButton.performClick()

        val refusal = app.getString(R.string.manual_code_check_in_invalid_code)
        // Only a dialog that is still showing and holds the refusal text ends the wait.
        ProgramStart.until("the refusal") {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { ProgramStart.shown(it.window!!.decorView, refusal) } != null
        }
        assertEquals("", binding.verifyCodeView.code)
        assertFalse(screen.isFinishing)
        // The two-item list also asserts that the order has exactly two addresses.
        assertEquals(listOf(false, false),
            app.component.orderProvider.loadOrder("$orderId", true).blockingGet().addresses.map { it.isFinished })
    }
}

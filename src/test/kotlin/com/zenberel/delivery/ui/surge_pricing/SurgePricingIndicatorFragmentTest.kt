/*
 * Signs a courier in against a test backend, approves them, opens the launcher and checks the
 * surge indicator: first it is hidden, then it shows the formatted surge title once the backend
 * sets a surge. Approval and surge are polled with until, not asserted at once.
 */
package com.zenberel.delivery.ui.surge_pricing

import android.view.View
import backend.BackendRule
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.model.AuthorizationManager
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vn.mibetec.R

/** The map home's surge indicator shows the surge that the server reports for the courier's region, and only then. */
@RunWith(RobolectricTestRunner::class)
class SurgePricingIndicatorFragmentTest {

    /**
     * Kotlin needs the getter target so JUnit finds this rule.
     */
    @get:Rule
    val server = BackendRule()

    @Test
    fun theMapHomeShowsTheSurgeOfTheCouriersRegion() {
        val phone = "79990007711"
        ProgramStart.signIn(server, phone)
        server.backend.setCourierStatus(phone, "approved")
        val courier = AuthorizationManager.getInstance().currentCourierWrapper!!
        // The launcher opens only after approval is seen, polling with update() each time.
        ProgramStart.until("the approved courier") { courier.update(); courier.model.isApproved }
        val home = ProgramStart.startLauncher()!!
        val indicator = home.findViewById<View>(R.id.surge)
        // no surge in the courier's region (1): no indicator
        assertFalse(indicator.findViewById<View>(R.id.brinoTraText).isShown)

        server.backend.setSurge(1, 20)
        // Takes the expected text from the same string resource the app formats.
        val surge = RuntimeEnvironment.getApplication().getString(R.string.surge_pricing_title, "20")
        // This waits until shown finds that text in the indicator.
        ProgramStart.until("the surge") { courier.update(); ProgramStart.shown(indicator, surge) != null }
    }
}

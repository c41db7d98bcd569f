package com.zenberel.delivery.ui.waiting_page

import androidx.fragment.app.Fragment
import app.waitingpage2.WaitingPageFragment
import app.waitingpage3.WaitingForApprovalFragment
import backend.BackendRule
import backend.awaitMain
import backend.signInApp
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 6: a courier who signed up waits for approval on the waiting page. */
@RunWith(RobolectricTestRunner::class)
class WaitingPageActivityTest {

    @get:Rule
    val server = BackendRule()

    @Test
    fun aNewCourierWaitsForApproval() {
        server.signInApp("79990003344")
        val activity = Robolectric.buildActivity(WaitingPageActivity::class.java).setup().get()

        var page: Fragment? = null
        awaitMain {
            val waiting = activity.supportFragmentManager.fragments.singleOrNull() as? WaitingPageFragment
            page = waiting?.childFragmentManager?.fragments?.firstOrNull()
            page != null
        }
        assertTrue(page is WaitingForApprovalFragment)
        assertTrue(page!!.isResumed)
    }
}

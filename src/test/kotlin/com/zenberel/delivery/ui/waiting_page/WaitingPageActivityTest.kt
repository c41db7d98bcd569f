package com.zenberel.delivery.ui.waiting_page

import androidx.fragment.app.Fragment
import app.waitingpage2.WaitingPageFragment
import app.waitingpage3.WaitingForApprovalFragment
import backend.BackendRule
import backend.awaitMain
import com.zenberel.delivery.ProgramStart
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 6: a courier who signed up waits for approval on the waiting page. */
@RunWith(RobolectricTestRunner::class)
class WaitingPageActivityTest {

    @get:Rule
    val server = BackendRule()

    @Test
    fun aNewCourierWaitsForApproval() {
        ProgramStart.signIn(server)
        // The home (RootFlowFragment) hands a waiting courier on to this page by this intent.
        val activity = ProgramStart.start(WaitingPageActivity.createIntent(RuntimeEnvironment.getApplication())) as WaitingPageActivity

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

package com.zenberel.delivery.ui.onboarding

import backend.BackendRule
import backend.awaitMain
import backend.signIn
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.di.DaggerApplicationComponent
import com.zenberel.delivery.model.onboarding.local.OnboardingDisplayLocation
import com.zenberel.delivery.ui.help.HelpActivity
import onboarding.OnboardingRegularScreenFragment
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 7: the onboarding pop-up the server holds for a place of the app opens in its dialog, page by page. */
@RunWith(RobolectricTestRunner::class)
class OnboardingDialogFragmentTest {

    @get:Rule
    val server = BackendRule()

    private val onboarding get() = ((RuntimeEnvironment.getApplication() as DApplication).component as DaggerApplicationComponent).onboardingProvider

    @Test
    fun anApprovedCourierSeesTheApprovalPopUp() {
        val phone = "79990005566"
        server.signIn(phone)
        server.backend.setCourierStatus(phone, "approved")
        ProgramStart.signIn(server, phone)
        val popUp = onboarding.fetchOnboarding(OnboardingDisplayLocation.CourierApproved, false).blockingGet()!!

        val activity = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        val dialog = OnboardingDialogFragment.newInstance(popUp)
        dialog.show(activity.supportFragmentManager, "onboarding")
        awaitMain { dialog.isAdded && dialog.childFragmentManager.fragments.any { it is OnboardingRegularScreenFragment && it.isResumed } }

        assertTrue(ProgramStart.texts(dialog.requireView()).contains("You are approved"))
    }

    @Test
    fun nothingIsOfferedWhileNoCourierIsSignedIn() {
        assertNull(onboarding.fetchOnboarding(OnboardingDisplayLocation.CourierApproved, false).blockingGet())
    }
}

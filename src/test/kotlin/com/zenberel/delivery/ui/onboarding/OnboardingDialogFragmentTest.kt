package com.zenberel.delivery.ui.onboarding

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.network.RetrofitApiProvider
import app.onboarding.OnboardingApi
import backend.BackendRule
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.di.DaggerApplicationComponent
import com.zenberel.delivery.model.onboarding.local.OnboardingDisplayLocation
import com.zenberel.delivery.ui.CustomViewPager
import com.zenberel.delivery.ui.contract_availability.homeGivenTheNotice
import com.zenberel.delivery.ui.contract_availability.tapTheNotice
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mibetec.base.model.network.ApiType
import vn.mibetec.R

/**
 * The onboarding pop-up that the server holds for a place of the app opens in its dialog on the screen that
 * fetches it (the timeslots screen, opened from the operator's notice over the home), until the courier has viewed it.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingDialogFragmentTest {

    @get:Rule
    val server = BackendRule()

    private val onboarding get() = ((RuntimeEnvironment.getApplication() as DApplication).component as DaggerApplicationComponent).onboardingProvider

    @Test
    fun theContractsPopUpOpensOnTheTimeslotsScreenUntilViewed() {
        val timeslots = ProgramStart.start(tapTheNotice(server.homeGivenTheNotice("79990005566", "immediately"))) as FragmentActivity
        ProgramStart.until("the contracts pop-up") {
            (timeslots.supportFragmentManager.findFragmentByTag("ONBOARDING") as? OnboardingDialogFragment)?.view
                ?.let { "Contracts" in ProgramStart.texts(it) && it.findViewById<View>(R.id.progressContainer).isShown } == true
        }

        // its only page is its last: the courier closes it there, and the server has it viewed
        val dialog = timeslots.supportFragmentManager.findFragmentByTag("ONBOARDING") as OnboardingDialogFragment
        dialog.requireView().findViewById<View>(R.id.progressContainer).performClick()
        ProgramStart.until("the pop-up closed") { timeslots.supportFragmentManager.findFragmentByTag("ONBOARDING") == null }
        val api = RetrofitApiProvider.getInstance().createApi(OnboardingApi::class.java, ApiType.LEGACY_1_x)
        ProgramStart.until("the pop-up viewed") { api.queryOnboarding("contracts", null, null, 0).blockingGet().onboardingPopup == null }
    }

    /** A pop-up that the operator published, of several pages (a full-screen image, a text page, a video), walked to its end. */
    @Test
    fun aPublishedPopUpOfSeveralPagesIsWalkedToItsEnd() {
        server.backend.publishOnboarding("contracts",
            """{"image_url": "${server.backend.url()}/images/route.png", "is_fullscreen": true, "buttons": [{"title": "See the route"}]}""",
            """{"title": "Your route", "text": "Deliver the orders in the route's order.", "buttons": [{"title": "Go on"}]}""",
            """{"title": "How it works", "video_url": "${server.backend.url()}/videos/route.mp4"}""")
        val timeslots = ProgramStart.start(tapTheNotice(server.homeGivenTheNotice("79990005577", "immediately"))) as FragmentActivity
        fun dialog() = (timeslots.supportFragmentManager.findFragmentByTag("ONBOARDING") as? OnboardingDialogFragment)?.view
        fun page() = dialog()?.findViewById<CustomViewPager>(R.id.view_pager)?.currentItem
        ProgramStart.until("the full-screen image") { page() == 0 && ProgramStart.shown(dialog()!!, "See the route") != null }

        ProgramStart.tap(dialog()!!, "See the route")
        ProgramStart.until("the text page") { page() == 1 }
        ProgramStart.tap(dialog()!!, "Go on")
        ProgramStart.until("the video page") { page() == 2 }
        // the video can't be played here: its error text shows, and the last page may be closed
        ProgramStart.until("the close button") {
            dialog()!!.findViewById<View>(R.id.errorText).isShown && dialog()!!.findViewById<View>(R.id.progressContainer).isShown
        }
        dialog()!!.findViewById<View>(R.id.progressContainer).performClick()
        ProgramStart.until("the pop-up closed") { dialog() == null }
        val api = RetrofitApiProvider.getInstance().createApi(OnboardingApi::class.java, ApiType.LEGACY_1_x)
        ProgramStart.until("the pop-up viewed") { api.queryOnboarding("contracts", null, null, 0).blockingGet().onboardingPopup == null }
    }

    /** A page without a button of its own, after one with a button, goes on with the app's Next: here, to the end. */
    @Test
    fun aPageWithoutItsOwnButtonGoesOnWithNext() {
        server.backend.publishOnboarding("contracts",
            """{"title": "Your route", "text": "Deliver the orders in the route's order.", "buttons": [{"title": "Go on"}]}""",
            """{"title": "Your pay", "text": "Each order is paid once delivered."}""")
        val timeslots = ProgramStart.start(tapTheNotice(server.homeGivenTheNotice("79990005588", "immediately"))) as FragmentActivity
        fun dialog() = (timeslots.supportFragmentManager.findFragmentByTag("ONBOARDING") as? OnboardingDialogFragment)?.view
        ProgramStart.until("the first page") { dialog()?.let { ProgramStart.shown(it, "Go on") } != null }
        ProgramStart.tap(dialog()!!, "Go on")
        ProgramStart.until("the second page") { dialog()!!.findViewById<CustomViewPager>(R.id.view_pager).currentItem == 1 }
        ProgramStart.tap(dialog()!!, "Next")
        ProgramStart.until("the pop-up closed") { dialog() == null }
    }

    @Test
    fun nothingIsOfferedWhileNoCourierIsSignedIn() {
        assertNull(onboarding.fetchOnboarding(OnboardingDisplayLocation.CourierApproved, false).blockingGet())
    }
}

package com.zenberel.delivery

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.Camera
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.textfield.TextInputLayout
import app.core2.ViewIds
import app.region.RegionRepository
import app.registration.approved.RegistrationApprovedFragment
import app.requisites.CommonRequisites
import app.registration.fields.TextRegistrationField
import app.waitingpage2.WaitingPageFragment
import app.waitingpage3.WaitingForApprovalFragment
import app.network.RetrofitApiProvider
import backend.BackendRule
import captcha.CaptchaFragment
import country.CountryStore
import com.zenberel.delivery.di.DaggerApplicationComponent
import com.zenberel.delivery.location.LocationPermissionHelper
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.registration.form.items.fields.EmploymentTypeField
import com.zenberel.delivery.notifications.push_services.FirebaseNotificationService
import com.zenberel.delivery.model.registration.form.items.fields.PreferredEmploymentType
import com.zenberel.delivery.model.registration.form.items.fields.RegionField
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import com.zenberel.delivery.ui.authorization.registration.RegistrationFormFragment
import com.zenberel.delivery.ui.order_checkin.photo
import com.zenberel.delivery.ui.order_checkin.grantCamera
import com.zenberel.delivery.ui.orders.OrdersActivity
import com.zenberel.delivery.ui.profile.ProfileActivity
import com.zenberel.delivery.ui.waiting_page.WaitingPageActivity
import com.zenberel.delivery.ui.waiting_page.resubmit.ResubmitRequisitesFragment
import java.io.File
import java.net.URL
import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.device_id.DeviceIdProvider
import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.model.region.local.Region
import ru.mibetec.base.ui.views.TextField
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import session.SecureSessionStore
import ui.banned.BannedFragment
import verification2.SendVerificationSmsReq
import verification2.VerificationApi
import vn.mibetec.R

/**
 * The restore step and the sign-in from the program's start: no legacy session to restore, so the country is asked; then the phone and
 * the SMS code. A known courier goes on to the orders; a new one fills the registration form (the V1 form, which
 * the country and the remote configuration choose) and waits for approval on the waiting page, which shows the
 * operator's review: a document asked for again, the approval, a ban.
 */
@RunWith(RobolectricTestRunner::class)
class SignInFromStartTest {

    @get:Rule
    val server = BackendRule()

    @Test
    fun signsInFromTheLauncher() {
        server.backend.enrol("919990001122")
        // the messaging service refreshes the device's push token while the phone screen shows
        val activity = ProgramStart.signInFromLauncher(server, "9990001122") {
            Robolectric.buildService(FirebaseNotificationService::class.java).create().get().onNewToken("refreshed-token")
        }

        val app = RuntimeEnvironment.getApplication() as DApplication
        ProgramStart.until("the orders") { shadowOf(activity).peekNextStartedActivity() != null }
        assertTrue(app.authorizationManager.isLoggedIn)
        assertEquals(OrdersActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // the sign-in sent the refreshed token: the code went to it by push
        assertEquals("refreshed-token", server.backend.pushTokenOf("919990001122"))
    }

    /** The keyboard commits nothing, then the whole code at once (pasted or filled in): the courier signs in with it. */
    @Test
    fun aCodeCommittedAtOnceSignsIn() {
        server.backend.enrol("919990009911")
        val activity = ProgramStart.signInFromLauncher(server, "9990009911", enter = { code ->
            onCreateInputConnection(EditorInfo())!!.apply { commitText("", 1) }.commitText(code, 1)
        })
        ProgramStart.until("the orders") { shadowOf(activity).peekNextStartedActivity() != null }
    }

    /** A digit is typed, then the whole code is filled in (from the SMS): the code replaces the digit and the courier signs in. */
    @Test
    fun aCodeFilledInAfterATypedDigitSignsIn() {
        server.backend.enrol("919990009922")
        val activity = ProgramStart.signInFromLauncher(server, "9990009922", enter = { code ->
            onCreateInputConnection(EditorInfo())!!.commitText("9", 1)
            this.code = code
        })
        ProgramStart.until("the orders") { shadowOf(activity).peekNextStartedActivity() != null }
    }

    /**
     * The sign-in's captcha: the phone had its codes and signed in with none, so the server asks for a captcha before the next;
     * its page shows over the sign-in, the courier solves its sum there, and the code is sent. The courier chose another
     * country first, so the sign-in asks it with the new component's captcha.
     */
    @Test
    fun aCaptchaIsSolvedBeforeAnotherCode() {
        val chosen = ProgramStart.chooseCountry(Country.PH)
        ProgramStart.until("the restart") { chosen.isFinishing }
        val device = DeviceIdProvider(RuntimeEnvironment.getApplication()).deviceId
        val verification = RetrofitApiProvider.getInstance().createApi(VerificationApi::class.java)
        repeat(3) { verification.sendVerificationSms(SendVerificationSmsReq("639990002233", device, true)).blockingGet() }
        val activity = ProgramStart.phoneScreen() as FragmentActivity
        activity.findViewById<EditText>(R.id.phoneEditText).setText("9990002233")
        activity.findViewById<View>(R.id.nextStepButton).performClick()

        fun web() = (activity.supportFragmentManager.fragments.firstOrNull { it is CaptchaFragment }?.view
            ?.findViewById<ViewGroup>(R.id.webViewContainer)?.getChildAt(0) as WebView?)?.takeIf { shadowOf(it).lastLoadedUrl != null }
        ProgramStart.until("the captcha page") { web() != null }
        val page = URL(shadowOf(web()).lastLoadedUrl)
        val (a, b) = Regex("(\\d+) \\+ (\\d+) =").find(page.readText())!!.destructured
        val answer = URL(page, "answer?device_id=$device&answer=${a.toInt() + b.toInt()}")
        answer.readText()
        shadowOf(web()).webViewClient.onPageFinished(web(), answer.toString())
        ProgramStart.until("the code screen") { activity.findViewById<View>(R.id.verifyCodeView)?.isShown == true }
    }

    @Test
    fun aNewCourierSignsUpAndWaitsForApproval() {
        val activity = ProgramStart.signInFromLauncher(server, "9990003344") as FragmentActivity

        // the phone is unknown: the code screen hands on to the registration form (V1 here)
        var form: RegistrationFormFragment? = null
        ProgramStart.until("the registration form") {
            form = ProgramStart.fragments(activity).filterIsInstance<RegistrationFormFragment>().firstOrNull()
            form?.view != null
        }
        val registration = form!!.presenter.registrationForm
        val regions = (DApplication.getInstance().component as DaggerApplicationComponent).regionProvider
        ProgramStart.until("regions") { regions.regions.isNotEmpty() }
        val typed = mapOf("user_name" to "Ravi", "user_surname" to "Kumar")
        val pager = form!!.requireView().findViewById<ViewPager2>(R.id.pager2)
        // The form opens on the page it shows (a new form on its last); each page's button goes on or registers, and
        // the form shows the first page that still lacks a value.
        while (!activity.isFinishing) {
            val page = registration.pages[pager.currentItem]
            for (block in page.blocks) when (block) {
                is RegistrationSingleImageField -> block.bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
                is RegionField -> block.region = regions.regions.first()
                is EmploymentTypeField -> block.employmentType = PreferredEmploymentType.values().first()
                // typed, as the courier does; the first name shows its icon beside it
                is TextRegistrationField -> if (block.isRequired) activity.window.decorView
                    .findViewWithTag<EditText>(block.registrationParam.paramName).apply {
                        if (tag == "user_name") assertNotNull((parent as View).findViewById<ImageView>(R.id.registrationTextFieldImage).drawable)
                    }.setText(typed.getValue(block.registrationParam.paramName))
            }
            activity.window.decorView.findViewWithTag<View>("complete_step_${page.order}_button").performClick()
            ProgramStart.until("the next page or the registration") { activity.isFinishing || pager.currentItem != page.order }
        }
        // the server holds the registration, waiting for approval; the registered courier sees the profile
        assertEquals("Ravi", server.backend.courierField("919990003344", "user_name"))
        assertEquals("waiting_approval", server.backend.courierField("919990003344", "registration_state"))
        assertEquals(ProfileActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // started again, the program's home hands the courier on to the waiting page
        val waiting = ProgramStart.startLauncher() as WaitingPageActivity
        fun page() = (waiting.supportFragmentManager.fragments.single() as WaitingPageFragment).childFragmentManager.fragments.firstOrNull()
        ProgramStart.until("waiting for approval") { page() is WaitingForApprovalFragment }
        assertTrue(ProgramStart.texts(waiting.window.decorView).contains("Application under review"))

        // the operator's review, which the page shows once the courier is updated (as its timer does): the device checked
        // and a document's check failed, asked for again; approved; banned, with the ban's title, details and contact
        val courier = DApplication.getInstance().authorizationManager.currentCourierWrapper!!
        fun reviewed(review: () -> Unit) {
            ProgramStart.until("the page's own update") { !courier.isUpdateInProgress }
            review()
            courier.update()
        }
        reviewed {
            server.backend.setDeviceStatus("919990003344", "approved")
            server.backend.failDocumentCheck("919990003344", "face_photo")
        }
        ProgramStart.until("the resubmit page") { page() is ResubmitRequisitesFragment }
        reviewed { server.backend.setCourierStatus("919990003344", "approved") }
        ProgramStart.until("the approved page") { page() is RegistrationApprovedFragment }
        reviewed { server.backend.banCourier("919990003344", "You are banned", "Too many late orders", "help@example.com", null) }
        ProgramStart.until("the banned page") { page() is BannedFragment }
        assertTrue(ProgramStart.texts(waiting.window.decorView).containsAll(listOf("You are banned", "Too many late orders\nhelp@example.com")))
    }

    /**
     * The sign-in and the waiting page with the location check due: the home that hands a courier under review on to the waiting page asks
     * nothing, so the waiting page, the screen that stays, asks (the background location rationale).
     */
    @Test
    fun theWaitingPageAsksForTheLocationTheClosingHomeDidNot() {
        LocationPermissionHelper.clearLastCheckTime(RuntimeEnvironment.getApplication())
        server.backend.enrol("919990004455")
        val signIn = ProgramStart.signInFromLauncher(server, "9990004455")
        ProgramStart.until("the home") { shadowOf(signIn).peekNextStartedActivity() != null }
        val waiting = ProgramStart.start(shadowOf(signIn).nextStartedActivity) as WaitingPageActivity
        val title = waiting.getString(R.string.permissions_background_location_rationale_title)
        ProgramStart.until("the rationale") { ShadowDialog.getLatestDialog()?.let { it.isShowing && title in ProgramStart.texts(it.window!!.decorView) } == true }
        // the one rationale asked is the waiting page's: the closing home asked nothing, so stored no check time
        assertEquals(listOf<Any>(waiting), ShadowDialog.getShownDialogs().map { (it.context as ContextWrapper).baseContext })
    }

    /** A ban until a date: the ban page's Continue leaves the courier on the orders, which showed the page. */
    @Test
    fun aCourierBannedUntilADateContinuesToTheOrders() {
        val courier = ProgramStart.registerApproved(server, "919990007788")
        // the orders stay: they no longer hand the courier back to the ban page
        assertTrue(ProgramStart.continueFromABan(server, "919990007788", courier) is OrdersActivity)
    }

    /** The server sends a courier no hold on the balance: the courier, signed in, still reaches the orders. */
    @Test
    fun aCourierWithNoHoldOnTheBalanceReachesTheOrders() {
        server.backend.enrol("919990006655")
        server.backend.holdNothing("919990006655")
        assertTrue(ProgramStart.home(server, "919990006655") is OrdersActivity)
    }

    /** The waiting page of a Mexican courier, approved on a checked device, whose [requisite] the operator failed. */
    private fun waitingPageWithFailed(requisite: String): WaitingPageActivity {
        ProgramStart.chooseCountry(Country.MX)
        server.backend.enrol("529990005566")
        server.backend.setDeviceStatus("529990005566", "approved")
        server.backend.failDocumentCheck("529990005566", requisite)
        ProgramStart.signIn(server, "529990005566")
        return ProgramStart.startLauncher() as WaitingPageActivity
    }

    /**
     * A text value asked for again: the operator fails a Mexican courier's CLABE; on the waiting page the courier types the new
     * one, confirms it with the keyboard's Done (which hands the field no key event) and sends it to the server.
     */
    @Test
    fun aFailedTextValueIsTypedAgainOnTheWaitingPage() {
        val waiting = waitingPageWithFailed("clabe_number")
        var field: TextField? = null
        ProgramStart.until("the CLABE field") { field = waiting.window.decorView.findViewWithTag("clabe_number"); field != null }
        val edit = (field!!.getChildAt(0) as TextInputLayout).editText!!
        ProgramStart.type(edit, "012180001234567897")
        edit.onCreateInputConnection(EditorInfo())!!.performEditorAction(EditorInfo.IME_ACTION_DONE)
        // Done keeps the value for the page, which then lets it be sent
        ProgramStart.until("Send enabled") { waiting.findViewById<View>(R.id.submitButton).isEnabled }
        // the page's requisite updates (opening, courier refresh, Done) still show one CLABE field
        assertEquals(listOf("012180001234567897"), ProgramStart.texts(waiting.window.decorView).filter { it == "012180001234567897" })
        ProgramStart.tap(waiting.window.decorView, "Send")
        ProgramStart.until("the new CLABE on the server") { server.backend.courierField("529990005566", "clabe_number") == "012180001234567897" }
    }

    /**
     * A file asked for again: the operator fails a Mexican courier's CIF; on the waiting page the courier taps its field, OKs
     * the help it shows, picks a PDF in the document picker that opens and sends it to the server.
     */
    @Test
    fun aFailedFileIsPickedAgainOnTheWaitingPage() {
        val waiting = waitingPageWithFailed("cif_pdf")
        ProgramStart.until("the CIF field") { waiting.window.decorView.findViewWithTag<View>("cif_pdf") != null }
        ProgramStart.tapMiddle(waiting.window.decorView, waiting.window.decorView.findViewWithTag("cif_pdf"))
        ProgramStart.tapInDialog(waiting.getString(R.string.generic_ok))
        val picker = shadowOf(waiting).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        val picked = File(waiting.cacheDir, "cif.pdf").apply { writeBytes(ByteArray(2048) { 7 }) }
        shadowOf(waiting).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        ProgramStart.until("Send enabled") { waiting.findViewById<View>(R.id.submitButton).isEnabled }
        ProgramStart.tap(waiting.window.decorView, "Send")
        ProgramStart.until("the new CIF on the server") { server.backend.courierField("529990005566", "cif_pdf") != null }
        assertArrayEquals(picked.readBytes(), URL(server.backend.courierField("529990005566", "cif_pdf")).readBytes())
    }

    /** Mexico is chosen on the country screen while the server holds the regions its start asks for until [answer] opens. */
    @Suppress("UNCHECKED_CAST")
    private fun regionsHeldAtMexicosStart(answer: CountDownLatch): NetworkResource<List<Region>> {
        val asked = CountDownLatch(1)
        server.backend.holdAnswers("regions", asked, answer)
        ProgramStart.chooseCountry(Country.MX)
        ProgramStart.until("the regions asked") { asked.count == 0L }
        val regions = (DApplication.getInstance().component as DaggerApplicationComponent).regionProvider
        return RegionRepository::class.java.getDeclaredField("regionsResource").apply { isAccessible = true }.get(regions) as NetworkResource<List<Region>>
    }

    /** The regions that the new country's start asked for signed out, answered after the sign-in, keep its session. */
    @Test
    fun theStartsAnswerAfterTheSignInKeepsTheSession() {
        val answer = CountDownLatch(1)
        val regions = regionsHeldAtMexicosStart(answer)
        ProgramStart.signIn(server, "529990005566")
        answer.countDown()
        ProgramStart.until("the regions answered") { regions.observe().blockingFirst().snapshotState.lastSuccessfulUpdate != null }
        assertNotNull(SecureSessionStore.getInstance().session)
    }

    /**
     * The sign-in after a start whose regions request failed (its answer held past the app's timeout): a new courier signs in
     * and the home shows, with the bundled regions, and nothing reaches the thread's uncaught-exception handler.
     */
    @Test
    fun aStartWhoseRegionsFailedShowsTheHomeWithTheBundledOnes() {
        val answer = CountDownLatch(1)
        val regions = regionsHeldAtMexicosStart(answer)
        val thrown = ProgramStart.uncaughtDuring {
            try {
                ProgramStart.signIn(server, "529990006677")
                ProgramStart.until("the app's timeout") { regions.observe().blockingFirst().snapshotState.lastError != null }
                val waiting = ProgramStart.startLauncher() as WaitingPageActivity
                ProgramStart.until("the home") { "Application under review" in ProgramStart.texts(waiting.window.decorView) }
            } finally {
                answer.countDown()
            }
        }
        assertEquals(listOf("Moscow", "Krasnodar", "Saint Petersburg"), regions.slots!!.map { it.name })
        assertEquals(emptyList<Throwable>(), thrown)
    }

    @Test
    fun anotherCountryChosenOnTheCountryScreenIsTheNewComponents() {
        val activity = ProgramStart.chooseCountry(Country.MY)
        // the sign-in starts again (its screen restarted) with a new component, made for the chosen country: its store,
        // its session store and the network layer that keeps the session the server gives
        ProgramStart.until("the restart") { activity.isFinishing }
        assertEquals(Country.MY, CountryStore.requireInstance().country)
        assertEquals(Country.MY, SecureSessionStore.getInstance().country)
        ProgramStart.signIn(server, "601198765432")
        val session = SecureSessionStore.getInstance().session
        assertNotNull(session)
        // at a new start the session store made for the stored country reads the courier's session
        DApplication.getInstance().onCreate()
        assertEquals(session, SecureSessionStore.getInstance().session)
    }

    /** The courier signs in on another device, which ends this one's session: the app, opened again, says so over the sign-in. */
    @Test
    fun aCourierSignedInOnAnotherDeviceIsToldSo() {
        val home = ProgramStart.home(server, "79990001177")
        server.backend.signInElsewhere("79990001177")
        // online, the messages screen asks for them with this device's session, which the server refuses: the courier is signed out
        val network = home.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        home.findViewById<View>(R.id.messages).performClick()
        ProgramStart.start(shadowOf(home).nextStartedActivity)
        ProgramStart.until("the sign-out") { AuthorizationManager.getInstance().isLoggedOut }
        ProgramStart.startLauncher()
        val warning = RuntimeEnvironment.getApplication().getString(R.string.error_logged_on_another_device)
        ProgramStart.until("the warning") {
            ShadowDialog.getLatestDialog()?.let { it.isShowing && ProgramStart.texts(it.window!!.decorView).contains(warning) } == true
        }
    }

    /** The courier on the [waiting] page signs out from its help (the help's Log out, confirmed). */
    private fun signOutFromTheWaitingPage(waiting: Activity) {
        waiting.findViewById<ViewGroup>(ViewIds.activityBar).children.filterIsInstance<ImageButton>().last().performClick()
        val help = ProgramStart.start(shadowOf(waiting).nextStartedActivity) as FragmentActivity
        ProgramStart.until("Log out") { ProgramStart.shown(help.window.decorView, "Log out") != null || false.also { ProgramStart.scrollDown(help.window.decorView) } }
        ProgramStart.logOut(help)
        ProgramStart.until("the sign-out") { AuthorizationManager.getInstance().isLoggedOut }
    }

    /** The waiting page after a sign-out: the selfie that a courier asked for the face photo again took and did not send is not the next one's. */
    @Test
    fun aSignedOutCouriersUnsentPhotoIsNotTheNextOnes() {
        fun faceAskedAgain(phone: String): Activity {
            server.backend.enrol(phone)
            server.backend.setDeviceStatus(phone, "approved")
            server.backend.failDocumentCheck(phone, "face_photo")
            ProgramStart.signIn(server, phone)
            val waiting = ProgramStart.startLauncher()!!
            ProgramStart.until("the face photo") { waiting.window.decorView.findViewWithTag<View>(CommonRequisites.facePhoto) != null }
            return waiting
        }
        val first = faceAskedAgain("919990008811")
        // the courier has let the app use the device's front camera
        grantCamera(Camera.CameraInfo.CAMERA_FACING_FRONT)
        first.window.decorView.findViewWithTag<View>(CommonRequisites.facePhoto).performClick()
        photo(first)
        ProgramStart.until("Send enabled") { first.findViewById<View>(R.id.submitButton).isEnabled }
        signOutFromTheWaitingPage(first)
        assertFalse(faceAskedAgain("919990008822").findViewById<View>(R.id.submitButton).isEnabled)
    }

    /** The waiting page after a sign-out: a courier under review saw the waiting page; an approved courier then goes to the orders. */
    @Test
    fun anApprovedCourierAfterOneSignedOutFromTheWaitingPageReachesTheOrders() {
        ProgramStart.signIn(server, "919990008833")
        signOutFromTheWaitingPage(ProgramStart.startLauncher()!!)
        assertTrue(ProgramStart.home(server, "919990008844") is OrdersActivity)
    }
}

package com.zenberel.delivery.ui.profile.self_employed

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.network.RetrofitApiProvider
import app.subsidies.SubsidiesApi
import app.subsidies.ToggleGovernmentSubsidiesRequest
import backend.BackendRule
import com.zenberel.delivery.ProgramStart
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.RemoteMessage
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.notifications.push_services.FirebaseNotificationService
import com.zenberel.delivery.ui.DeliveryActivity
import androidx.test.platform.app.InstrumentationRegistry
import com.zenberel.delivery.ui.profile.self_employed.complete.SelfEmploymentCompleteFragment
import com.zenberel.delivery.ui.profile.self_employed.registration.documents.SelfEmployedDocumentsFragment
import com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.GovernmentSubsidiesFragment
import com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration.TaxAppRegistrationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.ui.views.TextField
import ru.mibetec.model.courier.local.models.RussianSelfEmployedStatus
import vn.mibetec.R

/** The self-employment flow, from the push of the courier's status, as the status on the server leads it. */
@RunWith(RobolectricTestRunner::class)
class SelfEmployedActivityTest {

    @get:Rule
    val server = BackendRule()

    private val phone = "79990003344"

    private fun idleUntil(done: () -> Boolean) = ProgramStart.until("the screen's answer", done)

    /** Signs in through the app's AuthorizationManager; the server then holds [status] for the courier, as the app reads it. */
    private fun signInWithStatus(status: String, phone: String = this.phone, signIn: () -> Unit = { ProgramStart.signIn(server, phone) }):
            AuthorizationManager {
        signIn()
        server.backend.setSelfEmployedStatus(phone, status)
        val courier = AuthorizationManager.getInstance().currentCourierWrapper!!
        // An update already running (the sign-in's) may have read the courier before the change: update until it shows.
        idleUntil { courier.update(); courier.model.russianSelfEmployedStatus!!.name.equals(status, true) }
        return AuthorizationManager.getInstance()
    }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private inline fun <reified F : Fragment> FragmentActivity.shown(): F? =
        fragments(supportFragmentManager).filterIsInstance<F>().firstOrNull { it.isResumed }

    /** The shown dialog that tells of the server's error (another dialog, such as a pop-up, may show beside it). */
    private fun serverErrorShown(activity: FragmentActivity) = ShadowDialog.getShownDialogs().firstOrNull {
        it.isShowing && ProgramStart.shown(it.window!!.decorView, activity.getString(R.string.self_employed_registration_server_error)) != null
    }

    /** The screen that the notification of the server's push of the courier's status change opens when tapped. */
    private fun open(): FragmentActivity {
        val service = Robolectric.buildService(FirebaseNotificationService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(mapOf("type" to "courier_self_employed_request_status_changed",
            "new_status" to AuthorizationManager.getInstance().currentCourierWrapper!!.model.russianSelfEmployedStatus!!.name.lowercase(),
            "body" to "Your status changed")))
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        fun shown() = notifications.allNotifications.firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() == "Your status changed" }
        ProgramStart.until("the notification") { shown() != null }
        return ProgramStart.start(shadowOf(shown()!!.contentIntent).savedIntent) as FragmentActivity
    }

    /** The documents step of an active courier, opened from the push, with the bank's BIC and account typed in. */
    private fun documentsWithRequisitesTyped(phone: String = this.phone, signIn: () -> Unit = { ProgramStart.signIn(server, phone) }):
            Pair<FragmentActivity, View> {
        signInWithStatus("active", phone, signIn)
        val activity = open()
        val documents = activity.shown<SelfEmployedDocumentsFragment>()!!.requireView()
        for ((field, value) in listOf(R.id.bankIdField to "044525225", R.id.bankAccountField to "40817810099910004312")) {
            ProgramStart.type((documents.findViewById<TextField>(field).getChildAt(0) as TextInputLayout).editText!!, value)
        }
        return activity to documents
    }

    /** The screen left in front is paused, as leaving it does: the next test's push finds no self-employment screen in front. */
    @After
    fun leaveTheScreen() {
        DeliveryActivity.getInstance()?.let { InstrumentationRegistry.getInstrumentation().callActivityOnPause(it) }
    }

    @Test
    fun registrationInTheTaxAppLeadsToThePermissions() {
        val manager = signInWithStatus("pending_not_registered")
        val activity = open()
        val step = activity.shown<TaxAppRegistrationFragment>()!!

        // Not registered yet: the check the step makes by itself is refused, and nothing is said.
        idleUntil { step.isResumed }
        assertTrue(serverErrorShown(activity) == null)
        server.backend.registerInTaxApp(phone)
        step.requireView().findViewById<View>(R.id.tax_app_registration__button_retry).performClick()
        idleUntil {
            manager.currentCourierWrapper!!.model.russianSelfEmployedStatus ==
                RussianSelfEmployedStatus.PENDING_PERMISSIONS_APPROVEMENT
        }
        // the screen moves on to the step the courier has reached: the bank requisites the tax service asks for
        idleUntil { activity.shown<SelfEmployedDocumentsFragment>() != null }
    }

    @Test
    fun retryBeforeRegisteringShowsTheServerError() {
        signInWithStatus("pending_not_registered")
        val activity = open()
        activity.shown<TaxAppRegistrationFragment>()!!.requireView()
            .findViewById<View>(R.id.tax_app_registration__button_retry).performClick()
        idleUntil { serverErrorShown(activity) != null }
        // the check over, Retry is offered again in place of the spinner
        val step = activity.shown<TaxAppRegistrationFragment>()!!.requireView()
        assertTrue(step.findViewById<View>(R.id.tax_app_registration__button_retry).isShown)
        assertFalse(step.findViewById<View>(R.id.tax_app_registration__progress_bar_next_step).isShown)
    }

    @Test
    fun stoppingTheSelfEmploymentReturnsToTheRegistration() {
        val manager = signInWithStatus("completed")
        val activity = open()
        val complete = activity.shown<SelfEmploymentCompleteFragment>()!!

        complete.requireView().findViewById<View>(R.id.continueButton).performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ProgramStart.tap(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.yes))
        idleUntil { activity.shown<TaxAppRegistrationFragment>() != null }
        // the send over, no "Please wait..." stays over the registration
        val wait = activity.getString(R.string.please_wait)
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && ProgramStart.shown(it.window!!.decorView, wait) != null })
        assertEquals(RussianSelfEmployedStatus.CANCELED, manager.currentCourierWrapper!!.model.russianSelfEmployedStatus)
        // no check runs by itself: Retry is offered, with no spinner over it
        val step = activity.shown<TaxAppRegistrationFragment>()!!.requireView()
        assertTrue(step.findViewById<View>(R.id.tax_app_registration__button_retry).isShown)
        assertFalse(step.findViewById<View>(R.id.tax_app_registration__progress_bar_next_step).isShown)
    }

    /** The completed courier's bank requisites, which their registration gave, each drawn below its field's raised label. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the raised labels' text has its real height only when drawn natively
    fun theCompletedCouriersBankRequisitesKeepTheirLabels() {
        signInWithStatus("completed") { ProgramStart.registerApproved(server, phone, RegistrationParam.RUSSIA_BIC to "044525225",
            RegistrationParam.RUSSIA_BANK_ACCOUNT_NUMBER to "40817810099910004312") }
        val complete = open().shown<SelfEmploymentCompleteFragment>()!!.requireView()
        for ((field, value) in listOf(R.id.bicText to "044525225", R.id.accountText to "408-17-810-0-9991-0004312")) {
            val edit = complete.findViewById<EditText>(field)
            assertEquals(value, edit.text.toString())
            ProgramStart.assertValueBelowLabel(checkNotNull(edit.parent.parent as? TextInputLayout) { "${edit.hint}: no label" }, edit)
        }
    }

    @Test
    fun anActiveCourierWithoutBankRequisitesIsAskedForThemFirst() {
        signInWithStatus("active")
        val documents = open().shown<SelfEmployedDocumentsFragment>()!!
        // nothing sent yet: Send is offered, with no spinner over it
        assertFalse(documents.requireView().findViewById<View>(R.id.nextStepProgress).isShown)
        assertEquals(View.VISIBLE, documents.requireView().findViewById<View>(R.id.bankIdEmpty).visibility)
        assertEquals(View.GONE, documents.requireView().findViewById<View>(R.id.innEmpty).visibility)
        // each of the bank's documents asked for has its field shown, named as the list names it
        for ((field, asked) in listOf(R.id.bankIdField to R.id.bankIdEmpty, R.id.bankAccountField to R.id.bankAccountEmpty)) {
            val named = documents.requireView().findViewById<TextField>(field).getChildAt(0) as TextInputLayout
            assertTrue(named.isShown)
            assertEquals(documents.requireView().findViewById<TextView>(asked).text.toString(), named.hint.toString())
        }
        // the INN's photo field ends in its mark that it opens a picker
        val pick = documents.requireView().findViewById<View>(R.id.innPhotoField).findViewById<ImageView>(R.id.actionIcon)
        assertTrue(pick.isShown && pick.drawable != null)
        // the bank's BIC is typed on its field's keyboard
        val bankId = documents.requireView().findViewById<TextField>(R.id.bankIdField)
        ProgramStart.type((bankId.getChildAt(0) as TextInputLayout).editText!!, "044525225")
        assertEquals("044525225", bankId.text)
        val account = documents.requireView().findViewById<TextField>(R.id.bankAccountField)
        ProgramStart.type((account.getChildAt(0) as TextInputLayout).editText!!, "40817810099910004312")
        // Send takes them to the server
        ProgramStart.tap(documents.requireView(), documents.getString(R.string.self_employed_documents_send))
        idleUntil { server.backend.courierField(phone, "paysys_id") == "044525225" }
        assertEquals("40817810099910004312", server.backend.courierField(phone, "paysys_account"))
    }

    @Test
    fun requisitesTheServerNeverGotLeaveSendToTapAgain() {
        val (activity, documents) = documentsWithRequisitesTyped()
        // the server out of reach, the requisites are not sent
        server.backend.stop()
        ProgramStart.tap(documents, activity.getString(R.string.self_employed_documents_send))
        idleUntil { serverErrorShown(activity) != null }
        // the send over, Send is offered again, with no spinner over it
        assertTrue(documents.findViewById<View>(R.id.nextStepButton).isShown)
        assertFalse(documents.findViewById<View>(R.id.nextStepProgress).isShown)
    }

    /** The requisites of [phone]'s active courier sent: the step of the government subsidies follows, its list loaded. */
    private fun subsidies(phone: String = this.phone, signIn: () -> Unit = { ProgramStart.signIn(server, phone) }): Pair<FragmentActivity, View> {
        val (activity, documents) = documentsWithRequisitesTyped(phone, signIn)
        ProgramStart.tap(documents, activity.getString(R.string.self_employed_documents_send))
        val none = activity.getString(R.string.government_subsidies_no_subsidies)
        idleUntil { activity.shown<GovernmentSubsidiesFragment>()?.view?.let { ProgramStart.shown(it, none) } != null }
        val step = activity.shown<GovernmentSubsidiesFragment>()!!.requireView()
        ProgramStart.tap(step, none)
        return activity to step
    }

    @Test
    fun aSubsidiesChoiceTheServerNeverGotLeavesContinueToTapAgain() {
        val (activity, step) = subsidies()
        // the server out of reach, the choice is not sent
        server.backend.stop()
        ProgramStart.tap(step, activity.getString(R.string.government_subsidies_submit))
        idleUntil { serverErrorShown(activity) != null }
        // the send over, Continue is offered again, with no spinner over it
        val submit = step.findViewById<View>(R.id.submit_button)
        assertTrue(submit.isShown)
        assertTrue(submit.isEnabled)
        assertFalse(step.findViewById<View>(R.id.submit_button_progress).isShown)
    }

    /** A courier who told the government subsidies and logged out from the profile leaves the next one to tell theirs. */
    @Test
    fun theNextCourierIsAskedForTheirSubsidies() {
        // an approved courier, whose profile offers to log out
        val (activity, step) = subsidies { ProgramStart.registerApproved(server, phone) }
        ProgramStart.tap(step, activity.getString(R.string.government_subsidies_submit))
        idleUntil { activity.shown<GovernmentSubsidiesFragment>() == null }
        ProgramStart.logOut(ProgramStart.profile(ProgramStart.startLauncher() as FragmentActivity))
        subsidies("79990003355")
    }

    /** Whether the subsidies step [step] shows [subsidy] ticked. */
    private fun ticked(step: View, subsidy: String) =
        (ProgramStart.shown(step, subsidy)?.parent as View?)?.findViewById<CheckBox>(R.id.checkBox)?.isChecked == true

    /** A courier whose subsidy showed ticked logs out: the next one's step, its own list not answered, shows nothing of it. */
    @Test
    fun theNextCourierSeesNoSubsidyOfTheOneWhoSignedOut() {
        // A, whose registration gave the bank's requisites, told the child benefit from their other device
        val requisites = arrayOf(RegistrationParam.RUSSIA_BIC to "044525225",
            RegistrationParam.RUSSIA_BANK_ACCOUNT_NUMBER to "40817810099910004312")
        signInWithStatus("active") { ProgramStart.registerApproved(server, phone, *requisites) }
        RetrofitApiProvider.getInstance().createApi(SubsidiesApi::class.java, ApiType.NEW_2_x)
            .submitGovernmentSubsidies(ToggleGovernmentSubsidiesRequest(listOf(1L))).blockingGet()
        val activity = open()
        idleUntil { activity.shown<GovernmentSubsidiesFragment>()?.view?.let { ticked(it, "Child benefit") } == true }
        ProgramStart.logOut(ProgramStart.profile(ProgramStart.startLauncher() as FragmentActivity))

        // B, likewise, opens the subsidies step once the connection is lost
        signInWithStatus("active", "79990003355") { ProgramStart.registerApproved(server, "79990003355", *requisites) }
        server.backend.stop()
        val next = open()
        idleUntil { next.shown<GovernmentSubsidiesFragment>()?.view?.let { it.findViewById<View>(R.id.error_view).isShown ||
            it.findViewById<View>(R.id.subsidies_list).isShown } == true }
        assertFalse(ticked(next.shown<GovernmentSubsidiesFragment>()!!.requireView(), "Child benefit"))
    }

    /** A courier not yet registered in the tax app: the step's list draws that step, the current one, unlike the next. */
    @Test
    fun theCurrentStepIsMarked() {
        signInWithStatus("pending_not_registered")
        val steps = open().shown<TaxAppRegistrationFragment>()!!.requireView().findViewById<ViewGroup>(R.id.stepGroup)
        assertTrue(steps.getChildAt(0).isSelected)
        assertNotEquals((steps.getChildAt(1) as TextView).currentTextColor, (steps.getChildAt(0) as TextView).currentTextColor)
    }
}

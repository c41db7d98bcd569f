package com.zenberel.delivery.ui.authorization.registration_v2

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.registration.fields.TextRegistrationField
import appconfig.AppConfigProvider
import app.waitingpage2.WaitingPageFragment
import app.waitingpage3.WaitingForApprovalFragment
import backend.BackendRule
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.model.registration.form.items.fields.EmploymentTypeField
import com.zenberel.delivery.model.registration.form.items.fields.PreferredEmploymentType
import com.zenberel.delivery.model.registration.form.items.fields.PromoCodeField
import com.zenberel.delivery.ui.authorization.registration_v2.steps.RegistrationV2StepFragment
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.RegistrationV2CompositeStepFragment
import com.zenberel.delivery.ui.authorization.registration_v2.steps.photo.RegistrationV2PhotoStepFragment
import com.zenberel.delivery.ui.waiting_page.WaitingPageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vn.mibetec.R

/**
 * Registration V2 from the program's start: with the server's client config and the remote configuration turning V2 on, a new
 * Indian phone signs up in the step wizard (region, name and employment, photos, bank details, GST) and waits for
 * approval.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationV2FromStartTest {

    /** The server, as the new courier's app first starts, has V2 on and the referral program open. */
    @get:Rule
    val server = BackendRule {
        setClientConfig("is_registration_v2_enabled", "true")
        setReferralProgramEnabled(true)
    }

    @After
    fun unpublish() = FirebaseRemoteConfig.published.clear()

    @Test
    fun aNewCourierSignsUpInTheStepWizard() {
        FirebaseRemoteConfig.published["is_new_registration_enabled"] = true
        // a friend whose promo code the new courier gives: the form shows its field while the server's config has the
        // referral program open
        server.backend.enrol("919990001111")
        // the app's start loads both configs (no about page opened); the sign-in flow reads them as it starts
        ProgramStart.until("the configs") {
            AppConfigProvider.instance().let { it.clientConfig.isRegistrationV2Enabled && it.serverConfig.isReferralProgramEnabled }
        }
        val activity = ProgramStart.signInFromLauncher(server, "9990005566") as FragmentActivity

        fun step() = ProgramStart.fragments(activity).filterIsInstance<RegistrationV2StepFragment<*>>().lastOrNull { it.isResumed }
        ProgramStart.until("the V2 wizard") { step() != null }
        ProgramStart.regions()
        val shown = mutableListOf<String>()
        while (!activity.isFinishing) {
            val step = step()!!
            shown.add(step.javaClass.simpleName)
            when (step) {
                // the courier takes the step's photo (with the camera: a pair's second photo follows its first)
                is RegistrationV2PhotoStepFragment -> {
                    step.presenter.launchPhotoSource()
                    repeat(2) {
                        if (step() === step) step.presenter.onPhotoSelected(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888))
                        shadowOf(Looper.getMainLooper()).idle()
                    }
                }
                is RegistrationV2CompositeStepFragment -> {
                    for (block in step.presenter.registrationStep.blocks) when (block) {
                        is TextRegistrationField -> if (block.isRequired) block.value = "Ravi"
                        is EmploymentTypeField -> block.employmentType = PreferredEmploymentType.values().first()
                    }
                    // the friend's code is checked before the courier has a session
                    if (step.presenter.registrationStep.blocks.any { it is PromoCodeField && it.isVisible }) {
                        ProgramStart.until("the promo code field") { step.requireView().findViewById<TextView?>(R.id.promoCodeField) != null }
                        step.requireView().findViewById<TextView>(R.id.promoCodeField).text = "FRIEND1"
                        val status = step.requireView().findViewById<TextView>(R.id.promoCodeVerificationStatus)
                        ProgramStart.until("the code checked") { status.text.toString() == activity.getString(R.string.input_promo_code_valid) }
                    }
                    step.requireView().findViewById<View>(R.id.actionButton).performClick()
                }
                else -> { // the region step: the courier taps the first region, then goes on
                    val regions = step.requireView().findViewById<RecyclerView>(R.id.recyclerView)
                    ProgramStart.until("the regions listed") { regions.findViewHolderForAdapterPosition(0) != null }
                    regions.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
                    step.requireView().findViewById<View>(R.id.actionButton).performClick()
                }
            }
            ProgramStart.until("the next step or the registration") { activity.isFinishing || step() !== step && step() != null }
        }
        assertEquals(listOf("Region", "Composite", "Photo", "Photo", "Photo", "Composite", "Composite"),
            shown.map { it.removePrefix("RegistrationV2").removeSuffix("StepFragment") })
        assertEquals("Ravi", server.backend.courierField("919990005566", "user_name"))
        assertEquals("FRIEND1", server.backend.courierField("919990005566", "applied_referral_promo_code"))
        assertEquals("waiting_approval", server.backend.courierField("919990005566", "registration_state"))

        // the wizard sends the registered courier home, which hands them on to the waiting page
        val waiting = ProgramStart.start(shadowOf(activity).nextStartedActivity) as WaitingPageActivity
        fun page() = (waiting.supportFragmentManager.fragments.single() as WaitingPageFragment).childFragmentManager.fragments.firstOrNull()
        ProgramStart.until("waiting for approval") { page() is WaitingForApprovalFragment }
    }
}

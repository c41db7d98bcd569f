package com.zenberel.delivery.ui.region

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.requisites.CommonRequisites
import backend.BackendRule
import country.CountryStore
import ru.mibetec.base.model.country.PrefsCountryProvider
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.di.DaggerApplicationComponent
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.ui.profile.ProfileActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import registration.RegistrationRequestBuilder
import vn.mibetec.R

/** Job 3: the region list that the profile's region section opens. */
@RunWith(RobolectricTestRunner::class)
class RegionListFragmentTest {

    @get:Rule
    val server = BackendRule()

    private val phone = "79990001122"

    /** The row or button that shows [text], tapped. */
    private fun View.click(text: String) {
        fun find(view: View): View? = when {
            view.visibility != View.VISIBLE -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        val shown = checkNotNull(find(this)) { "nothing shows \"$text\" in ${ProgramStart.texts(this)}" }
        generateSequence(shown) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    @Test
    fun choosingAnotherRegionInTheProfileReachesTheServer() {
        // a registered, approved courier, as the profile test signs in; first
        // the country the courier works in, as the sign-in's country choice stores it
        PrefsCountryProvider.getProvider().setCountry(CountryStore.requireInstance().country)
        ProgramStart.signIn(server, phone)
        val manager = AuthorizationManager.getInstance()
        var registered = false
        manager.quickRegister(RegistrationRequestBuilder().addParam(RegistrationParam.PHONE, phone)
            .addParam(RegistrationParam.NAME, "Ravi").addParam(RegistrationParam.SURNAME, "Kumar"),
            object : AuthorizationManager.AuthCallback {
                override fun onSuccess() { registered = true }
                override fun onError(registrationResult: AuthorizationManager.RegistrationResult) = throw AssertionError(registrationResult.message)
            })
        ProgramStart.until("registration") { registered }
        server.backend.setCourierStatus(phone, "approved")
        val courier = manager.currentCourierWrapper!!
        ProgramStart.until("the approved courier") { courier.update(); courier.model.isApproved && courier.getRequisiteValue(CommonRequisites.surname) != null }
        // the courier's regions, as the sign-in's region step loads them
        val regionProvider = (DApplication.getInstance().component as DaggerApplicationComponent).regionProvider.also { it.refresh() }
        ProgramStart.until("regions") { runCatching { regionProvider.currentRegion }.isSuccess }

        val app = RuntimeEnvironment.getApplication()
        val profile = ProgramStart.start(ProfileActivity.createIntent(app, null)) as FragmentActivity
        ProgramStart.until("courier info") { "Ravi Kumar" in ProgramStart.texts(profile.window.decorView) }
        profile.findViewById<View>(R.id.ll_settings).performClick()
        val section = app.getString(R.string.profile_change_region_title)
        // the section is last in the settings list: scrolled to
        fun lists(view: View): List<RecyclerView> = if (view is RecyclerView) listOf(view) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } }.orEmpty()
        ProgramStart.until("settings") { lists(profile.window.decorView).forEach { it.scrollToPosition(it.adapter!!.itemCount - 1) }; section in ProgramStart.texts(profile.window.decorView) }
        profile.window.decorView.click(section)
        val regions = ProgramStart.start(shadowOf(profile).nextStartedActivity)
        ProgramStart.until("the regions") { "Saint Petersburg" in ProgramStart.texts(regions.window.decorView) }

        regions.window.decorView.click("Saint Petersburg")
        ProgramStart.until("the region changed") { server.backend.courierField(phone, "region_id") == "2" }
        // the country stays: the region block closes its screen
        ProgramStart.until("the screen closed") { regions.isFinishing }
    }
}

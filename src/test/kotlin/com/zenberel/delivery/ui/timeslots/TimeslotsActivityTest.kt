package com.zenberel.delivery.ui.timeslots

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.network.RetrofitApiProvider
import backend.BackendRule
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.di.DaggerApplicationComponent
import com.zenberel.delivery.model.ResultCallback
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.ui.onboarding.OnboardingDialogFragment
import com.zenberel.delivery.ui.timeslots.calendar.TimeslotsCalendarFragment
import com.zenberel.delivery.ui.timeslots.list.TimeslotsListFragment
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mibetec.base.model.device_id.DeviceIdProvider
import ru.mibetec.base.model.network.Consts
import verification2.SendVerificationSmsReq
import verification2.VerificationApi
import vn.mibetec.R

/** The timeslots screen of a signed-in courier, opened as the app opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class TimeslotsActivityTest {

    @get:Rule
    val server = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication() as DApplication

    private fun signIn(phone: String) {
        server.backend.enrol(phone)
        RetrofitApiProvider.getInstance().createApi(VerificationApi::class.java)
            .sendVerificationSms(SendVerificationSmsReq(phone, DeviceIdProvider(app).deviceId, true)).blockingGet()
        var done = false
        app.authorizationManager.login(phone, server.backend.smsCodeFor(phone)!!, object : ResultCallback {
            override fun onResult(error: Consts.Errors?) { done = true }
            override fun onCancel() { done = true }
        })
        waitFor { done }
        // The courier's region: the list is loaded as the region screens load it.
        val regions = (app.component as DaggerApplicationComponent).regionProvider
        regions.refresh()
        waitFor { runCatching { regions.currentRegion }.isSuccess }
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    @Test
    fun opensTheCalendarThenTheDaysSlots() {
        server.backend.enrol("79990003344")
        server.backend.setCourierStatus("79990003344", "approved")
        signIn("79990003344")
        val activity = Robolectric.buildActivity(TimeslotsActivity::class.java, TimeslotsActivity.createIntent(app)).setup().get()
        // job 7: an approved courier first sees the contracts pop-up that the server holds for this screen
        waitFor { (activity.supportFragmentManager.findFragmentByTag("ONBOARDING") as? OnboardingDialogFragment)?.view
            ?.let { "Contracts" in ProgramStart.texts(it) } == true }
        waitFor { activity.supportFragmentManager.fragments.any { it is TimeslotsCalendarFragment && it.isResumed } }
        val calendar = activity.supportFragmentManager.fragments.filterIsInstance<TimeslotsCalendarFragment>().single()
        // The courier taps today, once the calendar has loaded it.
        waitFor {
            if (calendar.isResumed) calendar.presenter.selectDate(LocalDate.now())
            shadowOf(Looper.getMainLooper()).idle()
            activity.supportFragmentManager.fragments.any { it is TimeslotsListFragment && it.isResumed }
        }
        val list = activity.supportFragmentManager.fragments.filterIsInstance<TimeslotsListFragment>().single()
        val slots = list.requireView().findViewById<RecyclerView>(R.id.timeslots_list)
        waitFor { (slots.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, slots.adapter!!.itemCount)
    }
}

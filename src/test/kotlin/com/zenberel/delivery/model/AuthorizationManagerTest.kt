package com.zenberel.delivery.model

import android.os.Looper
import app.network.RetrofitApiProvider
import backend.BackendRule
import com.zenberel.delivery.DApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mibetec.base.model.device_id.DeviceIdProvider
import ru.mibetec.base.model.network.Consts
import verification2.SendVerificationSmsReq
import verification2.VerificationApi

/** Sign-in through the application's AuthorizationManager, as the code screen calls it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthorizationManagerTest {

    @get:Rule
    val server = BackendRule()

    @Test
    fun loginStoresTheSignedInCourier() {
        val app = RuntimeEnvironment.getApplication() as DApplication
        val manager = app.authorizationManager
        val phone = "79990001122"
        server.backend.enrol(phone)
        // blockingGet waits for the SMS request to finish; otherwise smsCodeFor could still be
        // null and the !! would throw.
        RetrofitApiProvider.getInstance().createApi(VerificationApi::class.java)
            .sendVerificationSms(SendVerificationSmsReq(phone, DeviceIdProvider(app).deviceId, true)).blockingGet()
        // This is checked before login, so the later isLoggedIn true comes from this sign-in.
        assertFalse(manager.isLoggedIn)

        val results = mutableListOf<Consts.Errors?>()
        manager.login(phone, server.backend.smsCodeFor(phone)!!, object : ResultCallback {
            override fun onResult(error: Consts.Errors?) { results.add(error) }
            // AuthorizationManager reports a signed-in courier through onCancel, with no error.
            override fun onCancel() { results.add(null) }
        })
        val deadline = System.currentTimeMillis() + 10_000
        // If the deadline passes, results stays empty and the assert below fails instead of the
        // test hanging.
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // Exactly one null is expected, so a duplicate callback shows up as two entries.
        assertEquals(listOf<Consts.Errors?>(null), results)
        assertTrue(manager.isLoggedIn)
        // For example, "+79990001122" becomes "79990001122"; a phone with no plus is left
        // unchanged.
        assertEquals(phone, app.component.courierStorage.getCurrentCourier()!!.phone.removePrefix("+"))
    }
}

package backend

import android.os.Looper
import app.network.RetrofitApiProvider
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.model.ResultCallback
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mibetec.base.model.device_id.DeviceIdProvider
import ru.mibetec.base.model.network.Consts
import verification2.SendVerificationSmsReq
import verification2.VerificationApi

/** Signs the running app in as the courier of [phone] through its AuthorizationManager, as the code screen does. */
fun BackendRule.signInApp(phone: String) {
    val app = RuntimeEnvironment.getApplication() as DApplication
    RetrofitApiProvider.getInstance().createApi(VerificationApi::class.java)
        .sendVerificationSms(SendVerificationSmsReq(phone, DeviceIdProvider(app).deviceId, true)).blockingGet()
    val results = mutableListOf<Consts.Errors?>()
    app.authorizationManager.login(phone, backend.smsCodeFor(phone)!!, object : ResultCallback {
        override fun onResult(error: Consts.Errors?) { results.add(error) }
        override fun onCancel() { results.add(null) }
    })
    awaitMain { results.isNotEmpty() }
    assertEquals(listOf<Consts.Errors?>(null), results)
}

/** Runs the main looper until [done] holds (at most ten seconds). */
fun awaitMain(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

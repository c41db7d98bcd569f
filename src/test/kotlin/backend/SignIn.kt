package backend

import app.auth.SignInRequest
import app.network.RetrofitApiProvider
import com.google.gson.JsonObject
import org.robolectric.RuntimeEnvironment
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import ru.mibetec.base.model.device_id.DeviceIdProvider
import verification2.SendVerificationSmsReq
import verification2.VerificationApi

/** AuthorizationManager's sign-in call, answered as raw JSON. */
private interface Login {
    @POST("login")
    fun login(@Body request: SignInRequest): Call<JsonObject>
}

/** Signs the app in as the courier of [phone] through its network layer: the SMS code is sent, then given back. */
fun BackendRule.signIn(phone: String) {
    val apis = RetrofitApiProvider.getInstance()
    val deviceId = DeviceIdProvider(RuntimeEnvironment.getApplication()).deviceId
    apis.createApi(VerificationApi::class.java).sendVerificationSms(SendVerificationSmsReq(phone, deviceId, true)).blockingGet()
    apis.createApi(Login::class.java).login(SignInRequest(phone, backend.smsCodeFor(phone)!!, deviceId, null, null)).execute()
}

/** Signs the courier of [phone] in through the app's own AuthorizationManager, as the code screen does. */
fun BackendRule.signInThroughApp(phone: String) {
    val app = RuntimeEnvironment.getApplication() as com.zenberel.delivery.DApplication
    RetrofitApiProvider.getInstance().createApi(VerificationApi::class.java)
        .sendVerificationSms(SendVerificationSmsReq(phone, DeviceIdProvider(app).deviceId, true)).blockingGet()
    var done = false
    app.authorizationManager.login(phone, backend.smsCodeFor(phone)!!, object : com.zenberel.delivery.model.ResultCallback {
        override fun onResult(error: ru.mibetec.base.model.network.Consts.Errors?) { done = true }
        override fun onCancel() { done = true }
    })
    val deadline = System.currentTimeMillis() + 10_000
    while (!done && System.currentTimeMillis() < deadline) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    check(app.authorizationManager.isLoggedIn) { "sign-in failed" }
}

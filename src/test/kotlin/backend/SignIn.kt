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
    backend.enrol(phone)
    apis.createApi(VerificationApi::class.java).sendVerificationSms(SendVerificationSmsReq(phone, deviceId, true)).blockingGet()
    apis.createApi(Login::class.java).login(SignInRequest(phone, backend.smsCodeFor(phone)!!, deviceId, null, null)).execute()
}

package backend

import app.auth.SignInRequest
import app.converter.GsonConverters
import captchaapi.CaptchaApi
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandler
import ru.mibetec.base.model.network.interceptors.ApiResponseInterceptor
import session.SessionStoreFactory
import verification2.SendVerificationSmsReq
import verification2.VerificationApi

/**
 * Job 2's requests (send a code to a phone, sign in with it, captcha) against the backend stand-in, through the app's
 * URL setting (Consts.getApiUrl with api_override), its request DTOs and its 2.x envelope interceptor, built as
 * RetrofitApiProvider builds a 2.x API.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    /** AuthorizationApi's call, answered as the raw JSON that AuthorizationManager turns into the courier. */
    private interface Login {
        @POST("login")
        fun login(@Body request: SignInRequest): Call<JsonObject>
    }

    @get:Rule
    val server = BackendRule()

    private val context = RuntimeEnvironment.getApplication()
    private val session = SessionStoreFactory.create(context, Country.RU)

    private fun <T> api(type: Class<T>): T {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder().addHeader("X-DV-Device-Id", "device-1")
                session.session?.let { request.addHeader("X-DV-Session", it) }
                chain.proceed(request.build())
            }
            .addInterceptor(ApiResponseInterceptor(session, GlobalErrorHandler()))
            .build()
        return Retrofit.Builder()
            .baseUrl("${Consts.getApiUrl(context, Country.RU)}/api/courier/${Consts.API_URL}/")
            .client(client)
            .addConverterFactory(GsonConverters.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(type)
    }

    private fun sendCode(phone: String) =
        api(VerificationApi::class.java).sendVerificationSms(SendVerificationSmsReq(phone, "device-1", true)).blockingGet()

    private fun login(phone: String, code: String) =
        api(Login::class.java).login(SignInRequest(phone, code, "device-1", null, null)).execute().body()!!

    private fun refusal(call: () -> Unit): ApiException {
        try {
            call()
        } catch (e: ApiException) {
            return e
        }
        fail("expected the server to refuse")
        throw AssertionError()
    }

    @Test
    fun codeSentToAPhoneSignsInOnceAndOnlyWhenRight() {
        assertTrue(Consts.getApiUrl(context, Country.RU).startsWith("http://127.0.0.1:"))
        assertEquals("sms", sendCode("+79990001122").type)
        val code = server.backend.smsCodeFor("79990001122")
        assertNotNull(code)

        val wrong = refusal { login("+79990001122", if (code == "0000") "1111" else "0000") }
        assertEquals(setOf(ApiErrorCode.INVALID_PARAMETERS), wrong.error.errorCodes)
        assertEquals(null, session.session)

        val answer = login("+79990001122", code!!)
        val courier = answer.getAsJsonObject("courier")
        assertEquals("79990001122", courier.get("phone").asString)
        assertEquals("pending", courier.get("status").asString)
        assertEquals(answer.get("session").asString, session.session)

        // the code is used up
        val again = refusal { login("+79990001122", code) }
        assertEquals(setOf(ApiErrorCode.INVALID_PARAMETERS), again.error.errorCodes)
    }

    @Test
    fun badPhoneIsRefusedAndRepeatedCodesAskForACaptcha() {
        assertEquals(setOf(ApiErrorCode.INVALID_PARAMETERS), refusal { sendCode("12") }.error.errorCodes)

        repeat(3) { sendCode("79990003344") }
        assertEquals(setOf(ApiErrorCode.REQUIRED_CAPTCHA), refusal { sendCode("79990003344") }.error.errorCodes)
        val captcha = api(CaptchaApi::class.java).queryCaptchaUrl().blockingGet().captchaUrl!!
        assertTrue(captcha, captcha.startsWith(server.backend.url()))
    }
}

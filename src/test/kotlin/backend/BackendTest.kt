package backend

import app.auth.SignInRequest
import available.items.LegacyOrderListApi
import app.network.RetrofitApiProvider
import captchaapi.CaptchaApi
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.Completable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import ru.mibetec.base.model.device_id.DeviceIdProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.network.error.ApiParameterErrorCode
import org.json.JSONObject
import ru.mibetec.model.courier.local.models.CourierEntity
import ru.mibetec.model.courier.local.models.CourierWithRelations
import session.SecureSessionStore
import verification2.SendVerificationSmsReq
import verification2.VerificationApi
import java.net.URL

/**
 * The app's requests (sign in by phone and SMS code, captcha; the home's order lists)
 * against the backend stand-in, through the app's network layer as its start builds it (RetrofitApiProvider, pointed
 * at the stand-in by the api_override setting), its APIs and DTOs.
 */
@RunWith(RobolectricTestRunner::class)
class BackendTest {

    /** AuthorizationApi's call, answered as the raw JSON that AuthorizationManager turns into the courier. */
    private interface Login {
        @POST("login")
        fun login(@Body request: SignInRequest): Call<JsonObject>
    }

    @get:Rule
    val server = BackendRule()

    private val context = RuntimeEnvironment.getApplication()
    private val session = SecureSessionStore.getInstance()

    /** The app's network layer, as the Application builds it at the start (RetrofitApiProvider, NetworkModule). */
    private val apis = RetrofitApiProvider.getInstance()

    private fun <T> api(type: Class<T>, legacy: Boolean = false): T =
        apis.createApi(type, if (legacy) ApiType.LEGACY_1_x else ApiType.NEW_2_x)

    private fun sendCode(phone: String) =
        api(VerificationApi::class.java).sendVerificationSms(SendVerificationSmsReq(phone, DeviceIdProvider(context).deviceId, true)).blockingGet()

    private fun login(phone: String, code: String) =
        api(Login::class.java).login(SignInRequest(phone, code, DeviceIdProvider(context).deviceId, null, null)).execute().body()!!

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
        assertTrue(Consts.getApiUrl(context, session.country).startsWith("http://127.0.0.1:"))
        server.backend.enrol("79990001122")
        assertEquals("sms", sendCode("+79990001122").type)
        val code = server.backend.smsCodeFor("79990001122")
        assertNotNull(code)

        val wrong = refusal { login("+79990001122", if (code == "0000") "1111" else "0000") }
        assertEquals(setOf(ApiErrorCode.INVALID_PARAMETERS), wrong.error.errorCodes)
        // the code's own error, by which sign-in tells a wrong code from a wrong phone
        assertEquals(ApiParameterErrorCode.INVALID_VALUE, wrong.error.parameterErrorCode)
        assertEquals(null, session.session)

        val answer = login("+79990001122", code!!)
        assertEquals(answer.get("session").asString, session.session)
        // the signed-in courier, as AuthorizationManager builds it from the answer
        val courier = CourierWithRelations.fromJson(JSONObject(answer.toString()), emptyList(), emptyList())
        assertEquals("79990001122", courier.phone)
        assertEquals(CourierEntity.Status.PENDING, courier.status)
        assertFalse(courier.isApproved)
        // each part of the name, empty until the courier gives it
        assertEquals("", courier.name)

        // the code is used up
        val again = refusal { login("+79990001122", code) }
        assertEquals(setOf(ApiErrorCode.INVALID_PARAMETERS), again.error.errorCodes)
    }

    @Test
    fun badPhoneIsRefusedAndRepeatedCodesAskForACaptchaThatLetsOneMoreThrough() {
        assertEquals(setOf(ApiErrorCode.INVALID_PARAMETERS), refusal { sendCode("12") }.error.errorCodes)

        repeat(3) { sendCode("79990003344") }
        assertEquals(setOf(ApiErrorCode.REQUIRED_CAPTCHA), refusal { sendCode("79990003344") }.error.errorCodes)
        val captcha = api(CaptchaApi::class.java).queryCaptchaUrl().blockingGet().captchaUrl!!
        assertTrue(captcha, captcha.startsWith(server.backend.url()))

        // the courier solves the captcha page (here read as the WebView would), then one more code is sent
        val sum = Regex("(\\d) \\+ (\\d) =").find(URL(captcha).readText())!!.groupValues
        val answer = sum[1].toInt() + sum[2].toInt()
        URL(captcha.replace("/page?", "/answer?") + "&answer=$answer").readText()
        assertEquals("sms", sendCode("79990003344").type)
        assertEquals(setOf(ApiErrorCode.REQUIRED_CAPTCHA), refusal { repeat(3) { sendCode("79990003344") } }.error.errorCodes)
    }

    private fun signIn(phone: String) {
        server.backend.enrol(phone)
        sendCode(phone)
        login(phone, server.backend.smsCodeFor(phone.removePrefix("+"))!!)
    }

    private fun orderIds(list: okhttp3.ResponseBody) =
        JsonParser.parseString(list.string()).asJsonObject.getAsJsonArray("orders").map { it.asJsonObject.get("order_id").asLong }

    @Test
    fun takenOrderLeavesTheAvailableListAndIsAmongTheCourierActiveOnes() {
        val first = server.backend.placeOrder("Documents", "Tverskaya 1", "Arbat 2")
        val second = server.backend.placeOrder("Flowers", "Lenina 3", "Mira 4")
        val lists = api(LegacyOrderListApi::class.java, legacy = true)
        val take = api(TakeOrder::class.java)
        val taking = JsonObject().apply { addProperty("order_id", first) }

        assertEquals(setOf(ApiErrorCode.REQUIRED_AUTH_TOKEN), refusal { take.take(taking).blockingAwait() }.error.errorCodes)
        signIn("79990005566")
        // a courier waiting for approval takes no order
        assertEquals(setOf(ApiErrorCode.API_METHOD_NOT_ALLOWED), refusal { take.take(taking).blockingAwait() }.error.errorCodes)
        server.backend.setCourierStatus("79990005566", "approved")

        assertEquals(listOf(second, first), orderIds(lists.queryAvailableOrders("", 100).blockingGet()))
        take.take(taking).blockingAwait()
        assertEquals(listOf(second), orderIds(lists.queryAvailableOrders("", 100).blockingGet()))
        assertEquals(listOf(first), orderIds(lists.queryActiveOrders(100).blockingGet()))
        assertEquals(setOf(ApiErrorCode.ORDER_NOT_AVAILABLE), refusal { take.take(taking).blockingAwait() }.error.errorCodes)

        // another courier sees neither the taken order among its active ones nor it as available
        session.setSession(null)
        signIn("79990007788")
        assertEquals(emptyList<Long>(), orderIds(lists.queryActiveOrders(100).blockingGet()))
        assertEquals(listOf(second), orderIds(lists.queryAvailableOrders("", 100).blockingGet()))
    }
}

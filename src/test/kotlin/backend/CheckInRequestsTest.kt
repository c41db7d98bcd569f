package backend

import app.api.request.DispatchSmsCodeRequest
import app.api.request.SmsApi
import app.delivery.dto.CheckinApi
import app.delivery.dto.FailDeliveryRequest
import app.delivery.requests.CommitCheckInCodeReq
import app.network.RetrofitApiProvider
import app.request.ChoosePaymentTypeRequest
import app.request.DetailsRequest
import com.google.gson.JsonObject
import com.zenberel.delivery.model.cod.CodPayment
import io.reactivex.Completable
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import requests.Api
import retrofit2.http.Body
import retrofit2.http.POST
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import java.net.URL

/**
 * The app's requests (check in at a point by the code sent to its recipient; pay on delivery by a
 * link; report a failed delivery with a check-in issue and the return fields it asks for) against the backend
 * stand-in, through the app's network layer, its APIs and DTOs.
 */
@RunWith(RobolectricTestRunner::class)
class CheckInRequestsTest {

    @get:Rule
    val server = BackendRule()

    private val apis get() = RetrofitApiProvider.getInstance()

    /** Signs a courier in and has them take the order; returns the ids of its points. */
    private fun take(phone: String, orderId: Long): List<String> {
        server.signIn(phone)
        server.backend.setCourierStatus(phone, "approved")
        apis.createApi(TakeOrder::class.java).take(JsonObject().apply { addProperty("order_id", orderId) }).blockingAwait()
        return listOf("${orderId * 100}", "${orderId * 100 + 1}")
    }

    /**
     * Any other exception passes straight through, and a call that returns normally fails the
     * test; the throw after fail only satisfies the return type, since fail itself throws.
     */
    private fun refusal(call: () -> Unit): ApiException {
        try {
            call()
        } catch (e: ApiException) {
            return e
        }
        fail("expected the server to refuse")
        throw AssertionError()
    }

    /**
     * Every check-in built here carries the same fixed time, and the code for the point goes last
     * after five unset fields.
     */
    private fun codeCheckIn(orderId: Long, pointId: String, code: String) =
        CommitCheckInCodeReq("$orderId", pointId, "2026-01-01T10:00:00Z", null, null, null, null, null, code)

    @Test
    fun pointsAreCheckedInByTheirRecipientsCodeAndTheLastCompletesTheOrder() {
        val orderId = server.backend.placeOrder("Documents", "Tverskaya 1", "Arbat 2")
        val (first, last) = take("79990001212", orderId)
        val commit = apis.createApi(Api::class.java)

        apis.createApi(SmsApi::class.java).dispatchSmsCode(DispatchSmsCodeRequest("$orderId", first)).blockingGet()
        val code = server.backend.checkinCodeFor(first)
        // A code that is sure to differ from the real one: "0000", or "0001" when the real code is
        // "0000".
        val wrong = if (code == "0000") "0001" else "0000"
        assertEquals(setOf(ApiErrorCode.INVALID_PARAMETERS), refusal { commit.commitCheckInCode(codeCheckIn(orderId, first, wrong)).execute() }.error.errorCodes)
        // a second code within the resend interval is refused
        assertEquals(setOf(ApiErrorCode.TOO_MANY_SEND_CHECKIN_CODE), refusal {
            apis.createApi(SmsApi::class.java).dispatchSmsCode(DispatchSmsCodeRequest("$orderId", first)).blockingGet()
        }.error.errorCodes)

        // The accepted code answers with the whole order, in which only the first point is
        // finished; optBoolean reads a missing flag as false.
        val points = JSONObject(commit.commitCheckInCode(codeCheckIn(orderId, first, code)).execute().body()!!.string())
            .getJSONObject("order").getJSONArray("points")
        assertTrue(points.getJSONObject(0).getBoolean("finished"))
        assertFalse(points.getJSONObject(1).optBoolean("finished"))
        // A point that is already finished is refused even with its right code.
        assertEquals(setOf(ApiErrorCode.UNABLE_TO_PERFORM), refusal { commit.commitCheckInCode(codeCheckIn(orderId, first, code)).execute() }.error.errorCodes)

        // The last point goes through the QR-code call with its own code, and finishing it
        // completes the order.
        val order = JSONObject(commit.commitCheckInQrCode(codeCheckIn(orderId, last, server.backend.checkinCodeFor(last))).execute().body()!!.string()).getJSONObject("order")
        assertEquals("completed", order.getString("status"))
    }

    @Test
    fun paymentLinkPaidByTheRecipientChecksInAndAFailedDeliveryNeedsTheReturnItsIssueAsksFor() {
        val orderId = server.backend.placeOrderPaidOnDelivery("Flowers", "500", "Lenina 3", "Mira 4")
        val (first, last) = take("79990003434", orderId)
        val payments = apis.createApi(DetailsRequest::class.java)

        val choice = ChoosePaymentTypeRequest("sberbank", "$orderId", last, "2026-01-01T10:00:00Z", null, null, null)
        // CodPayment.create turns the answer into a payment variant, and the cast fails the test
        // unless this choice yields a link.
        val link = CodPayment.create(payments.choosePaymentType(choice).blockingGet().payment, "$orderId", last) as CodPayment.Link
        assertEquals("pending", payments.queryCodPaymentStatus(link.id).blockingGet().status)
        // Reading the link's confirm page stands for the recipient paying, after which the status
        // moves from pending to complete.
        URL(link.link + "/confirm").readText()
        assertEquals("complete", payments.queryCodPaymentStatus(link.id).blockingGet().status)

        val checkin = apis.createApi(CheckinApi::class.java)
        // The first issue that allows a return address, the kind for which the failed delivery
        // needs its return fields.
        val refused = checkin.queryCheckinIssues(first).blockingGet().checkinIssues!!.first { it.allowedFields!!.contains("return_address") }
        // With no address the return window is null as well, and with one both return times are
        // set, so a single builder covers both the refused case and the accepted one.
        fun failing(address: String?) = FailDeliveryRequest("$orderId", first, refused.id!!, null, null, null, "2026-01-01T10:00:00Z",
            address, address?.let { "2026-01-02T10:00:00Z" }, address?.let { "2026-01-02T12:00:00Z" }, null)
        val missing = refusal { checkin.failDelivery(failing(null)).blockingGet() }.error
        assertEquals(setOf("return_address", "return_start_datetime", "return_finish_datetime"), missing.parameterErrors.keys)
        val order = checkin.failDelivery(failing("Sadovaya 5")).blockingGet().order!!
        assertEquals("completed", order.get("status").asString)
    }
}

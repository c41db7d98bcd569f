/*
 * Starts a JDK HttpServer on a loopback port and points the app's api_override preference at it.
 * It then builds a RegionApi with NetworkModule's builder, a real session store and a device id.
 * The server records each request and answers with the JSON held in answer. Each test therefore
 * sets answer, calls the API, then checks what the server saw and how the reply became a session
 * change or ApiException codes.
 */
package app.network

import com.sun.net.httpserver.HttpServer
import country.CountryStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import region.ChangeRegionRequest
import region.RegionApi
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.device_id.DeviceIdProvider
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandler
import session.SessionProvider
import session.SessionStoreFactory
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * The network layer as the app builds it (NetworkModule): every API goes to the URL that the api_override setting
 * names, here a server on this machine, with the app's headers; the 2.x envelope's session and errors are applied.
 */
@RunWith(RobolectricTestRunner::class)
class RetrofitApiProviderTest {

    /**
     * Only the three headers under test are kept; a header that is missing maps to null.
     */
    private class Received(val method: String, val path: String, val headers: Map<String, String?>, val body: String)

    private val context = RuntimeEnvironment.getApplication()
    private val country = Country.RU
    private lateinit var server: HttpServer
    private val received = mutableListOf<Received>()
    private var answer = """{"is_successful": true}"""
    private lateinit var session: SessionProvider
    private lateinit var api: RegionApi

    @Before
    fun start() {
        // Port 0 lets the system pick a free port, which is read back from server.address below.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            received += Received(
                exchange.requestMethod,
                exchange.requestURI.path,
                listOf("User-Agent", "X-DV-Device-Id", "X-DV-Session").associateWith { exchange.requestHeaders.getFirst(it) },
                exchange.requestBody.readBytes().toString(Charsets.UTF_8),
            )
            // Sends whatever answer holds when the request arrives, so a test can change it after
            // setup.
            val bytes = answer.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // commit writes at once, before the builder is made and before any call is sent.
        Consts.getApiOverridePreferences(context).edit()
            .putString("api_override", "http://127.0.0.1:${server.address.port}").commit()

        session = SessionStoreFactory.create(context, country)
        // This session goes out with the first request; a response carrying a new one replaces it.
        session.setSession("session-1")
        val builder = NetworkModule.createApiBuilder(
            sessionProvider = session,
            balancerProvider = CountryStore(country),
            globalErrorHandler = GlobalErrorHandler(),
            currentCountry = country,
            agent = NetworkModule.createUserAgent(country),
            context = context,
            deviceIdProviderContract = DeviceIdProvider(context),
        )
        api = builder.createApi(RegionApi::class.java)
    }

    @After
    fun stop() {
        server.stop(0)
    }

    @Test
    fun callReachesTheOverriddenServerWithTheAppHeadersAndTakesTheNewSession() {
        answer = """{"is_successful": true, "session": "session-2"}"""

        api.changeCurrentRegion(ChangeRegionRequest(7)).blockingAwait()

        val request = received.single()
        assertEquals("POST", request.method)
        // The override replaces only the host; the path still carries the courier API prefix with
        // Consts.API_URL.
        assertEquals("/api/courier/${Consts.API_URL}/change-region", request.path)
        assertTrue(request.body, request.body.contains("\"region_id\":7"))
        assertEquals(DeviceIdProvider(context).deviceId, request.headers["X-DV-Device-Id"])
        assertEquals("session-1", request.headers["X-DV-Session"])
        assertTrue(request.headers["User-Agent"]!!.startsWith("courier-app-"))
        // The session from the response body ends up in the session provider.
        assertEquals("session-2", session.session)
    }

    @Test
    fun unsuccessfulAnswerBecomesApiExceptionWithTheServerCodes() {
        answer = """{"is_successful": false, "errors": ["invalid_parameters", "no_such_code"]}"""

        val error = expectApiException { api.queryRegions().blockingGet() }

        // Each server code maps to its ApiErrorCode; a code the app does not know becomes
        // UNKNOWN_ERROR.
        assertEquals(setOf(ApiErrorCode.INVALID_PARAMETERS, ApiErrorCode.UNKNOWN_ERROR), error.error.errorCodes)
        assertFalse(error.error.isSilent)
    }

    @Test
    fun unreachableServerIsReportedAsNetworkError() {
        // With the server stopped the connection fails, and the layer reports that as a silent
        // NETWORK_ERROR.
        server.stop(0)

        val error = expectApiException { api.queryRegions().blockingGet() }

        assertEquals(setOf(ApiErrorCode.NETWORK_ERROR), error.error.errorCodes)
        assertTrue(error.error.isSilent)
    }

    /**
     * Returns the ApiException the call throws; any other exception propagates, and a call that
     * returns normally fails the test.
     */
    private fun expectApiException(call: () -> Unit): ApiException {
        try {
            call()
        } catch (e: ApiException) {
            return e
        }
        fail("expected ApiException")
        // fail already throws; this line only ends the function on a path without a return value,
        // as Kotlin requires.
        throw AssertionError()
    }
}

/*
 * Checks the analytics layer: how an event's fields turn into its parameters and bundle, and which
 * events each system passes on. It also checks how Firebase reports screens and the current user
 * id, and which media source AppsFlyer's conversion data gives. Under Robolectric the systems'
 * output is read back through ShadowLog by tag (FirebaseAnalytics, FacebookAppEvents, AppsFlyer).
 * Attribution goes to a recorder that lists what it is given.
 */
package ru.mibetec.model.analytics

import app.attribution.AttributionProvider
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import ru.mibetec.model.analytics.events.BatchDetailsOpenedEvent
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.events.OrderEvents
import ru.mibetec.model.analytics.events.OrderListRefreshedEvent
import ru.mibetec.model.analytics.events.ProfileEvents
import ru.mibetec.model.analytics.events.RegisteredEvent
import ru.mibetec.model.analytics.events.TimeSlotBookedEvent
import ru.mibetec.model.analytics.screens.BatchDetailsScreen
import ru.mibetec.model.analytics.systems.AppsFlyerAnalytics
import ru.mibetec.model.analytics.systems.FacebookAnalytics
import ru.mibetec.model.analytics.systems.FirebaseAnalyticsSystem
import ru.mibetec.model.attribution.local.Attribution
import ru.mibetec.model.shared.registration.ConfirmationTransport
import user.attributes.UserIdAttribute

/** The rules the app's events, screens and analytics systems rest on. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsEventsTest {

    /**
     * A getter, so the application is fetched on each use.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * An AttributionProvider that just collects every attribution it is handed.
     */
    private fun recorder(recorded: MutableList<Attribution>) = object : AttributionProvider {
        override fun recordAttribution(attribution: Attribution) { recorded += attribution }
        override fun onAttributionRequested() {}
    }

    /**
     * The messages logged under the tag, oldest first.
     */
    private fun logged(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun annotatedFieldsBecomeTheEventsParameters() {
        val refreshed = OrderListRefreshedEvent(
            OrderEvents.OrderType.AVAILABLE, ProfileEvents.WorkingStatus.WORKING, OrderEvents.RefreshType.MANUAL
        )
        // Enum values come out as lower-case text under their parameter names.
        assertEquals(
            mapOf("type" to "available", "user_working_status" to "working", "refresh_type" to "manual"),
            refreshed.parameters
        )
        val batch = BatchDetailsOpenedEvent(7)
        // An Int id is stored as a Long, in the map and in the bundle.
        assertEquals(mapOf("batch_id" to 7L), batch.parameters)
        assertEquals(7L, batch.parametersBundle.getLong("batch_id"))
        val booked = TimeSlotBookedEvent(LocalDate(2026, 3, 9), "regular")
        // A LocalDate goes into the bundle as an ISO yyyy-MM-dd string.
        assertEquals("2026-03-09", booked.parametersBundle.getString("date"))
        // A null experiment segment is left out of the parameters.
        assertEquals(mapOf("notification_type" to "sms"), RegisteredEvent(ConfirmationTransport.SMS, null).parameters)
        assertEquals(mapOf("batch_id" to 7L), BatchDetailsScreen(7).parameters)
        // A 41-character event name is rejected at construction with IllegalArgumentException.
        val tooLong = runCatching { object : Event("x".repeat(41)) {} }.exceptionOrNull()
        assertTrue(tooLong is IllegalArgumentException)
    }

    @Test
    fun systemsGetOnlyTheEventsTheySubscribeTo() {
        val systems = listOf(FirebaseAnalyticsSystem(app), FacebookAnalytics(app), AppsFlyerAnalytics(app, recorder(mutableListOf())))
        val registered = RegisteredEvent(ConfirmationTransport.CALL, 2)
        val batch = BatchDetailsOpenedEvent(5)
        // Each system is given both events.
        systems.forEach { it.trackEvent(registered); it.trackEvent(batch) }

        // Firebase logs both events; cutting the text at " user" strips the user id from each
        // line.
        assertEquals(
            listOf("logEvent registered {experiment_segment=2, notification_type=call}", "logEvent batch_details_opened {batch_id=5}"),
            logged("FirebaseAnalytics").map { it.substringBefore(" user") }
        )
        // Facebook logs only the registration event; the second word of its line is the event
        // name.
        assertEquals(listOf("registered"), logged("FacebookAppEvents").map { it.split(" ")[1] })
        // AppsFlyer also logs other lines, so only trackEvent lines are kept; it too passes on
        // only the registration.
        assertEquals(listOf("registered"), logged("AppsFlyer").filter { it.startsWith("trackEvent") }.map { it.split(" ")[1] })
    }

    @Test
    fun firebaseGetsScreensWithTheirParametersAndTheUserId() {
        val firebase = FirebaseAnalyticsSystem(app)
        // The identified user id is added to every line logged after it.
        firebase.identify(UserIdAttribute(42))
        // A screen is logged as a screen_view event that carries its parameters plus screen_class
        // and screen_name.
        firebase.trackScreen(BatchDetailsScreen(9))
        // A null user id is logged as "unauthorized".
        firebase.identify(UserIdAttribute(null))
        firebase.trackEvent(BatchDetailsOpenedEvent(9))
        assertEquals(
            listOf(
                "logEvent screen_view {batch_id=9, screen_class=batch_details, screen_name=batch_details} user 42",
                "logEvent batch_details_opened {batch_id=9} user unauthorized"
            ),
            logged("FirebaseAnalytics")
        )
    }

    @Test
    fun appsFlyerConversionDataGivesTheMediaSourceByPrecedence() {
        val recorded = mutableListOf<Attribution>()
        val listener = AppsFlyerAnalytics.AttributionListener(recorder(recorded))
        // An explicit media_source wins, and the campaign is kept.
        listener.onConversionDataSuccess(mutableMapOf("media_source" to "ads", "agency" to "agency1", "campaign" to "spring"))
        // An Organic status gives "organic" and ignores the agency.
        listener.onConversionDataSuccess(mutableMapOf("af_status" to "Organic", "agency" to "agency1"))
        // A Non-organic status takes the agency as the source.
        listener.onConversionDataSuccess(mutableMapOf("af_status" to "Non-organic", "agency" to "agency1"))
        // With no agency, a Non-organic status falls back to af_prt.
        listener.onConversionDataSuccess(mutableMapOf("af_status" to "Non-organic", "af_prt" to "partner"))
        // With no usable key the source is "organic"; a non-string campaign is recorded as null.
        listener.onConversionDataSuccess(mutableMapOf("campaign" to 3))
        assertEquals(listOf("ads", "organic", "agency1", "partner", "organic"), recorded.map { it.mediaSource })
        assertEquals(listOf("spring", null, null, null, null), recorded.map { it.campaign })
    }
}

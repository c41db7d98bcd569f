package ru.mibetec.model.analytics

import android.content.SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import ru.mibetec.model.analytics.events.ApprovedEvent
import ru.mibetec.model.analytics.events.BatchDetailsOpenedEvent
import ru.mibetec.model.analytics.screens.BatchDetailsScreen
import user.attributes.IsOnlineAttribute

/** Analytics, as the app starts it, hands each event, screen and user property to its systems, by the event's behaviour, and drops repeats. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    private fun logged(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg.substringBefore(" user") }

    @Test
    fun singleEventsGoOutOnceAndRepeatableOnesEachTime() {
        // Analytics keeps the preferences of the JVM's first app, with the single events that earlier tests' couriers sent: this app sent none
        ((Analytics::class.java.getDeclaredField("preferences\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>).value as SharedPreferences)
            .edit().clear().commit()
        repeat(2) { Analytics.track(ApprovedEvent.instance) }
        repeat(2) { Analytics.track(BatchDetailsOpenedEvent(4)) }
        assertEquals(
            listOf("logEvent approved {}", "logEvent batch_details_opened {batch_id=4}", "logEvent batch_details_opened {batch_id=4}"),
            logged("FirebaseAnalytics")
        )
        // Adjust gets only the events that have a token: in this (global) build, the default ones.
        assertEquals(listOf("sfu7z3"), logged("Adjust").filter { it.startsWith("trackEvent") }.map { it.split(" ")[1] })
    }

    @Test
    fun repeatedUserPropertiesAndScreensAreNotSentAgain() {
        listOf(true, true, false).forEach { Analytics.setUserProperty(IsOnlineAttribute(it)) }
        listOf(1L, 1L, 2L, 1L).forEach { Analytics.trackScreen(BatchDetailsScreen(it)) }
        assertEquals(
            listOf(
                "setUserProperty is_online=true", "setUserProperty is_online=false",
                "logEvent screen_view {batch_id=1, screen_class=batch_details, screen_name=batch_details}",
                "logEvent screen_view {batch_id=2, screen_class=batch_details, screen_name=batch_details}",
                "logEvent screen_view {batch_id=1, screen_class=batch_details, screen_name=batch_details}"
            ),
            logged("FirebaseAnalytics")
        )
    }
}

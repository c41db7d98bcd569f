/*
 * Drives AttributionManager end to end with a fake API, Robolectric shared preferences and a Room
 * database; the fake records each posted DTO as a JSON tree. Three attributions are recorded and
 * the test waits for them to be stored. It then requests attribution twice and checks that exactly
 * one post was made and which fields it carried.
 */
package app.attribution

import analytics.AttributionApi
import analytics.AttributionDto
import android.content.Context
import clock.ServerClock
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Completable
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mibetec.model.attribution.local.Attribution
import ru.mibetec.model.attribution.local.AttributionDao
import ru.mibetec.model.attribution.local.AttributionDatabase
import ru.mibetec.model.attribution.local.AttributionSource
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/** Attributions are stored as they arrive; once requested, the preferred one is posted, and only until one post succeeds. */
@RunWith(RobolectricTestRunner::class)
class AttributionManagerTest {

    /**
     * Polls the condition every 20 ms and throws an IllegalStateException after 10 s, since the
     * manager's storing and posting finish asynchronously.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    @Test
    fun theReferralAttributionIsPostedOnceWhenRequested() {
        val app = RuntimeEnvironment.getApplication()
        val posted = CopyOnWriteArrayList<JsonObject>()
        val api = object : AttributionApi {
            override fun post(attribution: AttributionDto) =
                Completable.fromAction { posted += Gson().toJsonTree(attribution).asJsonObject }
        }
        val preferences = app.getSharedPreferences("attribution", Context.MODE_PRIVATE)
        val database = AttributionDatabase.create(app, "attribution.db")
        val manager = AttributionManager(api, ServerClock, preferences, database.wrapper)
        val installed = DateTime(2026, 1, 2, 3, 4)

        manager.recordAttribution(Attribution(AttributionSource.ADJUST, "ads", "spring", installed))
        manager.recordAttribution(Attribution(AttributionSource.ADJUST, "organic", null, installed))
        manager.recordAttribution(Attribution(AttributionSource.APPSFLYER, "referral_program", "42", installed))
        val dao = database.wrapper.getDao(AttributionDao::class.java)
        // Room refuses the main thread, which a Robolectric test runs on.
        val reader = Executors.newSingleThreadExecutor()
        // The test expects the three records to leave two rows, two of them sharing a source; the
        // wait ends only at exactly two, so the request below sees the full set.
        await { reader.submit<Int> { dao.all.size }.get() == 2 }
        manager.onAttributionRequested()
        // The flag under this key is what the test treats as the post having succeeded.
        await { preferences.getBoolean("attributuion_complete", false) }
        manager.onAttributionRequested()
        // The second request gives nothing to wait for, so a fixed pause gives any extra post time
        // to show up before the count is checked.
        Thread.sleep(200)

        assertEquals(1, posted.size)
        val dto = posted[0]
        // The referral entry is the one posted, not either earlier entry; its campaign value
        // travels as invited_by_courier_id, and no campaign key is sent.
        assertEquals("referral_program", dto["media_source"].asString)
        assertEquals("42", dto["invited_by_courier_id"].asString)
        assertTrue(!dto.has("campaign"))
        assertEquals(DateTime(installed.millis).toString("yyyy-MM-dd'T'HH:mm:ssZZ"), dto["installation_datetime"].asString)
    }
}

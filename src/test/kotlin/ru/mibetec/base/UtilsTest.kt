/*
 * Checks three building blocks of data loading: retryWithBackoff on Single, the shared fetch and
 * cache of BaseNetworkResource, and JsonUtils' lenient reads. One retry test passes a
 * one-millisecond delay, so it runs in real time. The other swaps the computation scheduler for a
 * TestScheduler, so the default delays pass in virtual time. The network-resource test drives a
 * clock through a mutable variable to step across the update period. It pumps the main looper,
 * because results arrive there while the fetch itself runs elsewhere.
 */
package ru.mibetec.base

import android.os.Looper
import clock.TimeProvider
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import org.joda.time.LocalDate
import org.joda.time.Period
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.mibetec.base.model.network_resource.BaseNetworkResource
import ru.mibetec.base.utils.JsonUtils
import ru.mibetec.base.utils.optLocalDate
import ru.mibetec.base.utils.retryWithBackoff

/** The rules under the app's data loading: retries, shared fetches of a network resource, and lenient JSON reading. */
@RunWith(RobolectricTestRunner::class)
class UtilsTest {

    @Test
    fun retriesWithBackoffUpToTheLimit() {
        // Counts subscriptions; each retry resubscribes to fromCallable, so the count is the
        // number of attempts.
        val calls = AtomicInteger()
        // Fails on attempts 1 and 2 and succeeds on attempt 3.
        val flaky = Single.fromCallable { if (calls.incrementAndGet() < 3) error("down") else "up" }
        // A limit of 3 is enough for three attempts in total, so the third one's "up" comes back.
        assertEquals("up", flaky.retryWithBackoff(3, Duration.millis(1)).blockingGet())

        calls.set(0)
        // Fails on every attempt.
        val broken = Single.fromCallable<String> { calls.incrementAndGet(); error("down") }
        val failure = runCatching { broken.retryWithBackoff(3, Duration.millis(1)).blockingGet() }.exceptionOrNull()
        // After the limit, the last attempt's own error surfaces with its message, not a wrapper.
        assertEquals("down", failure?.message)
        // Exactly three calls: the limit counts all attempts, the first included.
        assertEquals(3, calls.get())
    }

    @Test
    fun retriesAfterSecondsByDefault() {
        val time = TestScheduler()
        // The default backoff waits on the computation scheduler, so replacing it with a
        // TestScheduler lets the test advance time by hand.
        RxJavaPlugins.setComputationSchedulerHandler { time }
        try {
            val calls = AtomicInteger()
            val flaky = Single.fromCallable { if (calls.incrementAndGet() < 3) error("down") else "up" }
            val observer = flaky.retryWithBackoff().test()
            // Six virtual seconds are enough for the two default waits before the third,
            // successful attempt.
            time.advanceTimeBy(6, TimeUnit.SECONDS)
            observer.assertValue("up")
        } finally {
            // The handler is reset in finally so later tests get the real computation scheduler
            // even if the assertion fails.
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
    }

    /**
     * Each fetch bumps a counter and returns "data N", so the value shows which fetch produced it
     * and fetches shows how many ran.
     */
    private class CountingResource(clock: TimeProvider) : BaseNetworkResource<String>(clock) {
        val fetches = AtomicInteger()
        override val updatePeriod: Period = Period.minutes(1)
        override fun fetchData(): Single<String> = Single.fromCallable { "data ${fetches.incrementAndGet()}" }
    }

    @Test
    fun networkResourceSharesAFetchAndKeepsFreshData() {
        // A var captured by the clock object, so reassigning it moves the resource's notion of
        // now.
        var now = DateTime(2026, 12, 15, 12, 0, DateTimeZone.UTC)
        val clock = object : TimeProvider {
            override fun nowInZone(zone: DateTimeZone): DateTime = now.withZone(zone)
            override fun today(): LocalDate = now.toLocalDate()
            override fun now(): DateTime = now
        }
        val resource = CountingResource(clock)
        // A resource that was never updated counts as expired.
        assertTrue(resource.isExpired(Period.minutes(1)))

        // Two updates are requested before either result arrives; both must get the same single
        // fetch.
        val first = resource.update().test()
        val second = resource.update().test()
        // The fetch runs on the io scheduler; its result is delivered on the main looper.
        var tries = 0
        // Polls for up to 200 × 10 ms = 2 s, idling the main looper each time so the delivered
        // result reaches the observer.
        while (first.valueCount() == 0 && tries++ < 200) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        first.assertValue { it.snapshotData == "data 1" }
        second.assertValue { it.snapshotData == "data 1" }
        // One fetch for both update calls: the in-flight fetch is shared.
        assertEquals(1, resource.fetches.get())

        // Fresh within the period: the cached snapshot answers without a fetch.
        now = now.plusSeconds(60)
        // Exactly 60 s after the update, with a one-minute period, the data is still fresh: the
        // boundary counts as fresh.
        assertFalse(resource.isExpired(Period.minutes(1)))
        // contracts replays the cached snapshot, not marked as updating, without starting a fetch.
        resource.contracts.test().assertValue { it.snapshotData == "data 1" && !it.snapshotState.isUpdating }
        assertEquals(1, resource.fetches.get())
        now = now.plusSeconds(1)
        // One second past the period, the data is expired.
        assertTrue(resource.isExpired(Period.minutes(1)))
    }

    @Test
    fun jsonReadsValuesLeniently() {
        // Holds a number, the string "1", a JSON null and an all-zero date to probe each lenient
        // rule.
        val json = JSONObject("""{"count": 5, "flag": "1", "none": null, "day": "0000-00-00"}""")
        // A number is read as its string form.
        assertEquals("5", JsonUtils.getStringOrNull(json, "count"))
        // A JSON null gives null rather than the text "null"; an absent key does the same.
        assertNull(JsonUtils.getStringOrNull(json, "none"))
        assertNull(JsonUtils.getStringOrNull(json, "absent"))
        // The string "1" reads as true.
        assertTrue(JsonUtils.getBoolean(json, "flag", false))
        // An absent key yields the supplied default.
        assertTrue(JsonUtils.getBoolean(json, "absent", true))
        // An impossible date reads as null instead of throwing.
        assertNull(json.optLocalDate("day"))
    }
}

package ru.mibetec.base.model.network_resource

import app.cache.NetworkResourceDao
import app.cache.RoomNetworkResourceDataRecord
import app.db.dao.Database
import clock.TimeProvider
import io.reactivex.Single
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.Period
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RoomNetworkResourceTest {

    /**
     * A fixed time, so the update time written to the record can be compared exactly.
     */
    private val now = DateTime(2026, 1, 1, 12, 0)
    private val clock = object : TimeProvider {
        override fun nowInZone(zone: DateTimeZone) = now.withZone(zone)
        override fun today(): LocalDate = now.toLocalDate()
        override fun now() = now
    }
    /**
     * Keyed like findByOwner; a save for the same owner overwrites the earlier record.
     */
    private val records = mutableMapOf<Pair<String, String>, RoomNetworkResourceDataRecord>()
    private val recordDao = object : NetworkResourceDao {
        override fun save(resource: RoomNetworkResourceDataRecord) {
            records[resource.ownerClassName to resource.ownerId] = resource
        }
        override fun findByOwner(ownerClass: String, ownerId: String) = records[ownerClass to ownerId]
    }
    private var transactions = 0
    /**
     * Hands back the one record DAO whatever class is asked for.
     */
    private val database = object : Database {
        @Suppress("UNCHECKED_CAST")
        override fun <T : Any> getDao(daoClass: Class<T>): T = recordDao as T
        // Counts each transaction and runs the block at once on the calling thread, so the fetch
        // stays synchronous.
        override fun runInTransaction(runnable: () -> Unit) {
            transactions++
            runnable()
        }
    }

    /**
     * Inner so it can reach the test's clock and database; every instance uses the owner id
     * "single".
     */
    private inner class NameResource(var stored: String?) : RoomNetworkResource<Int, String>(clock, database, "single") {
        /**
         * The remote always answers 7, which saveData turns into "name7".
         */
        override fun fetchRemote(): Single<Int> = Single.just(7)
        override fun loadCached() = stored
        override fun getRefreshPeriod(): Period = Period.minutes(5)
        override fun saveData(response: Int) {
            stored = "name$response"
        }
        /**
         * Exposes fetchData for the test.
         */
        fun fetch() = fetchData()
    }

    @Test
    fun fetchSavesResponseAndUpdateTimeInOneTransactionThenRereadsCache() {
        val resource = NameResource(null)
        // The result is the stored "name7", not the raw 7, so the fetch answers from the cache it
        // just wrote.
        assertEquals("name7", resource.fetch().blockingGet())
        // Saving the data and the update time took one transaction.
        assertEquals(1, transactions)
        // The record is keyed by the resource's class name and owner id, and holds the clock's
        // time.
        assertEquals(now, records[NameResource::class.java.name to "single"]!!.lastSuccessfulUpdate)
    }

    @Test
    fun cachedDataAndItsUpdateTimeAreRestoredOnFirstUse() {
        // A record saying the last update was one minute ago.
        records[NameResource::class.java.name to "single"] =
            RoomNetworkResourceDataRecord(NameResource::class.java.name, "single", now.minusMinutes(1))
        val fresh = NameResource("cached")
        // slots already holds the cached value right after construction, before any fetch.
        assertEquals("cached", fresh.slots)
        // One minute old against a five-minute period is still fresh.
        assertFalse(fresh.isExpired(Period.minutes(5)))

        // Without a record there is no update time, so the cached data is kept but counts as
        // expired.
        records.clear()
        val neverUpdated = NameResource("cached")
        assertEquals("cached", neverUpdated.slots)
        assertTrue(neverUpdated.isExpired(Period.minutes(5)))
    }
}

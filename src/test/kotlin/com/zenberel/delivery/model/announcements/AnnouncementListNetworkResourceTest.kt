/*
 * Checks that AnnouncementListNetworkResource fetches the backend's announcements for a signed-in
 * courier, emits them from update() and writes them through its DAO. An in-memory AppDatabase2
 * stands in for the database: getDao hands out either a list-backed announcement DAO or a
 * map-backed network-resource DAO. The test seeds two announcements, subscribes to update(), and
 * pumps the main looper until a value or error arrives. It then compares the emitted and stored
 * texts, in order.
 */
package com.zenberel.delivery.model.announcements

import android.os.Looper
import announcements.AnnouncementApi
import app.cache.NetworkResourceDao
import app.cache.RoomNetworkResourceDataRecord
import app.db.dao.AppDatabase2
import app.network.RetrofitApiProvider
import backend.BackendRule
import backend.signIn
import clock.ServerClock
import com.zenberel.delivery.model.announcements.local.Announcement
import com.zenberel.delivery.model.announcements.local.AnnouncementDao
import com.zenberel.delivery.model.announcements.local.AnnouncementListNetworkResource
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The operator's announcements reach the signed-in courier from the server and stay cached. */
@RunWith(RobolectricTestRunner::class)
class AnnouncementListNetworkResourceTest {

    /**
     * Provides the backend that signIn and announce act on.
     */
    @get:Rule
    val server = BackendRule()

    /** The country database's announcement DAO, in memory (the Room database waits on other parts). */
    private val database = object : AppDatabase2 {
        val rows = mutableListOf<Announcement>()
        // Resource records, keyed by owner id alone.
        val records = mutableMapOf<String, RoomNetworkResourceDataRecord>()
        val announcementDao: AnnouncementDao = object : AnnouncementDao {
            override fun getById(id: Long): Announcement? = rows.find { it.id == id }
            override fun getAll(): List<Announcement> = rows.toList()
            // Appends without replacing, so a second insert of the same ids would leave duplicates
            // in rows.
            override fun insertAll(announcements: List<Announcement>) { rows += announcements }
            override fun deleteAll() = rows.clear()
        }
        val cache: NetworkResourceDao = object : NetworkResourceDao {
            // findByOwner ignores ownerClass, so two owners sharing an id share one record.
            override fun save(resource: RoomNetworkResourceDataRecord) { records[resource.ownerId] = resource }
            override fun findByOwner(ownerClass: String, ownerId: String) = records[ownerId]
        }

        // Only AnnouncementDao gets the announcement DAO; every other class gets the cache DAO,
        // cast unchecked to T.
        @Suppress("UNCHECKED_CAST")
        override fun <T : Any> getDao(daoClass: Class<T>): T =
            (if (daoClass == AnnouncementDao::class.java) announcementDao else cache) as T
        // Runs the block at once, with no rollback if it throws.
        override fun runInTransaction(runnable: () -> Unit) = runnable()
    }

    @Test
    fun announcementsOfTheOperatorLoadForTheSignedInCourier() {
        server.signIn("79990009900")
        server.backend.announce("New rates from Monday")
        server.backend.announce("The office is closed on Friday")
        val api = RetrofitApiProvider.getInstance().createApi(AnnouncementApi::class.java)
        val announcements = AnnouncementListNetworkResource(api, database, ServerClock)

        val updated = announcements.update().test()
        // Work posted to the main looper only runs when the looper is idled, and the short sleep
        // lets other threads progress between passes.
        while (updated.valueCount() == 0 && updated.errorCount() == 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }

        val texts = listOf("New rates from Monday", "The office is closed on Friday")
        // Exactly one emission is expected, and its snapshot must keep the server's order.
        assertEquals(texts, updated.assertNoErrors().values().single().snapshotData!!.map { it.text })
        // Proves the emitted list was also persisted, not just returned.
        assertEquals(texts, database.rows.map { it.text })
    }
}

/*
 * Fetches announcements from the API and caches them in Room through the RoomNetworkResource base.
 * Remote DTOs pass through saveData, which replaces the whole table inside one transaction, so a
 * failed insert leaves the old rows in place. Cached data is read straight from the DAO, and the
 * refresh period is fifteen minutes.
 */
package com.zenberel.delivery.model.announcements.local

import announcements.AnnouncementApi
import announcements.AnnouncementDto
import announcements.AnnouncementsResponse
import clock.TimeProvider
import app.db.dao.Database
import io.reactivex.Single
import org.joda.time.Period
import ru.mibetec.base.model.network_resource.RoomNetworkResource

class AnnouncementListNetworkResource(
    private val api: AnnouncementApi,
    private val database: Database,
    clock: TimeProvider
) : RoomNetworkResource<List<AnnouncementDto>, List<Announcement>>(clock, database, "single") {

    private val dao = database.getDao(AnnouncementDao::class.java)
    private val cacheInterval = Period.minutes(15)

    override fun fetchRemote(): Single<List<AnnouncementDto>> {
        return api.queryAnnouncements().map { extractAnnouncements(it) }
    }

    override fun getRefreshPeriod(): Period = cacheInterval

    override fun loadCached(): List<Announcement>? = dao.all

    override fun saveData(responseData: List<AnnouncementDto>) {
        database.runInTransaction {
            dao.deleteAll()
            dao.insertAll(responseData.map { Announcement(it) })
        }
    }

    private fun extractAnnouncements(response: AnnouncementsResponse): List<AnnouncementDto> = response.announcements
}

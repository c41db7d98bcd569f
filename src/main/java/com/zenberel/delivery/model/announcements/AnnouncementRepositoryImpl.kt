/*
 * Serves announcements from a cached network resource and hides the ones the announcements manager
 * already records as reported for the current courier. A lookup by id reads the local DAO on the
 * database scheduler. It fails if the announcement is missing or already reported. Saving an
 * announcement marks it reported for the current courier. The list path sends each snapshot from
 * the resource's contracts through the same reported filter and turns errors into an empty list.
 */
package com.zenberel.delivery.model.announcements

import announcements.AnnouncementApi
import clock.TimeProvider
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.announcements.local.Announcement
import com.zenberel.delivery.model.announcements.local.AnnouncementDao
import com.zenberel.delivery.model.announcements.local.AnnouncementListNetworkResource
import app.db.dao.Database
import app.core.MainSchedulers
import io.reactivex.Single
import ru.mibetec.base.model.network_resource.NetworkResource

class AnnouncementRepositoryImpl(
    private val manager: AuthorizationManager,
    private val announcementsManager: AnnouncementsManager,
    api: AnnouncementApi,
    clock: TimeProvider,
    database: Database
) : AnnouncementsRepository {

    private val announcementDao = database.getDao(AnnouncementDao::class.java)
    private val listNetworkResource = AnnouncementListNetworkResource(
        api,
        database,
        clock
    )

    override fun getAnnouncementById(id: Long): Single<Announcement> {
        // fromCallable defers the DAO read until subscription, and an exception thrown inside it
        // becomes the Single's error.
        return Single.fromCallable { findUnreported(id) }
            .subscribeOn(MainSchedulers.database)
    }

    override fun saveAnnouncement(announcement: Announcement) {
        announcementsManager.reportAnnouncement(manager.currentCourier, announcement)
    }

    override fun observeAnnouncements(): AnnouncementListNetworkResource = listNetworkResource

    override fun getAnnouncements(): Single<List<Announcement>> {
        // With no signed-in courier the result is an empty list, and the resource is not touched.
        return manager.currentCourier?.let { courierWrapper ->
            observeAnnouncements().contracts
                .map { filterUnreported(courierWrapper, it) }
                .onErrorReturn { emptyOnError(it) }
        } ?: Single.just(listOf())
    }

    @Throws(Exception::class)
    private fun findUnreported(id: Long): Announcement {
        val announcement = announcementDao.getById(id) ?: throw Exception("Announcement $id not found")
        if (!announcementsManager.isAnnouncementReported(manager.currentCourier, announcement)) {
            return announcement
        } else {
            throw Exception("Announcement $id already reported")
        }
    }

    private fun filterUnreported(
        courierWrapper: CourierWrapper,
        snapshot: NetworkResource.Snapshot<List<Announcement>>
    ): List<Announcement> {
        val data = snapshot.snapshotData
        // A snapshot without data gives an empty list rather than null.
        return data?.filter { !announcementsManager.isAnnouncementReported(courierWrapper, it) } ?: listOf()
    }

    private fun emptyOnError(throwable: Throwable): List<Announcement> = listOf()
}

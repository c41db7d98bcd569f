/*
 * Wires up an announcements repository. It takes the shared announcements manager instance and
 * builds the announcement API through the API builder with the NEW_2_x type and its own tag. It
 * then hands both, with the authorization manager, clock and database, to
 * AnnouncementRepositoryImpl.
 */
package com.zenberel.delivery.model.announcements

import announcements.AnnouncementApi
import clock.TimeProvider
import com.zenberel.delivery.model.AuthorizationManager
import app.db.dao.AppDatabase2
import app.network.ApiBuilder
import ru.mibetec.base.model.network.ApiType

class AnnouncementsFactory {

    fun createRepository(
        apiBuilder: ApiBuilder,
        database: AppDatabase2,
        manager: AuthorizationManager,
        clock: TimeProvider
    ): AnnouncementsRepository {
        val announcementsManager = AnnouncementsManager.getInstance()
        val api = apiBuilder.createApi(
            api = AnnouncementApi::class.java,
            apiType = ApiType.NEW_2_x,
            tag = "AnnouncementApi"
        )

        return AnnouncementRepositoryImpl(
            manager,
            announcementsManager,
            api,
            clock,
            database
        )
    }
}

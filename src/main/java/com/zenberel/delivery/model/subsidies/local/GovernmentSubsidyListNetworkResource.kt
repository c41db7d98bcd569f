/*
 * Caches the government subsidy list in Room through the RoomNetworkResource base class.
 * fetchRemote pulls the list from SubsidiesApi, saveData replaces every stored row, and loadCached
 * reads the rows back. The base class gets the clock, the database and a fixed key, and
 * getRefreshPeriod reports fifteen minutes.
 */
package com.zenberel.delivery.model.subsidies.local

import clock.TimeProvider
import app.db.dao.Database
import io.reactivex.Single
import org.joda.time.Period
import ru.mibetec.base.model.network_resource.RoomNetworkResource
import app.subsidies.GovernmentSubsidyDto
import app.subsidies.SubsidiesApi

class GovernmentSubsidyListNetworkResource(
    private val api: SubsidiesApi,
    private val database: Database,
    clock: TimeProvider
) : RoomNetworkResource<List<GovernmentSubsidyDto>, List<GovernmentSubsidy>>(
    clock,
    database,
    "single"
) {
    private val subsidyDao: GovernmentSubsidyDao = database.getDao(GovernmentSubsidyDao::class.java)

    private val refreshPeriod: Period = Period.minutes(15)

    override fun fetchRemote(): Single<List<GovernmentSubsidyDto>> {
        return api.queryGovernmentSubsidies()
            .map { it.governmentSubsidies }
    }

    override fun getRefreshPeriod(): Period = refreshPeriod

    override fun loadCached(): List<GovernmentSubsidy>? {
        return subsidyDao.getAll()
    }

    override fun saveData(response: List<GovernmentSubsidyDto>) {
        // Delete and insert share one transaction, so if a DTO with a null id or title makes the
        // conversion throw, the delete is rolled back and the old rows stay.
        database.runInTransaction {
            subsidyDao.deleteAll()
            subsidyDao.insertAll(response.map { GovernmentSubsidy(it) })
        }
    }
}

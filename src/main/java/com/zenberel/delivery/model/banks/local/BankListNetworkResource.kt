/*
 * Caches the bank list in Room on top of a network fetch. fetchRemote calls the bank API and
 * unwraps the list of banks from the response. saveData turns each DTO into a Bank and stores the
 * result, and loadCached reads every stored row back. These methods override RoomNetworkResource,
 * which is given the clock, the database and the key "single".
 */
package com.zenberel.delivery.model.banks.local

import app.db.dao.Database
import bank2.BankApi
import bank2.BankDto
import bank2.BanksResponse
import clock.TimeProvider
import io.reactivex.Single
import org.joda.time.Period
import ru.mibetec.base.model.network_resource.RoomNetworkResource

class BankListNetworkResource(
    private val api: BankApi,
    private val database: Database,
    clock: TimeProvider
) : RoomNetworkResource<List<BankDto>, List<Bank>>(clock, database, "single") {

    private val bankDao = database.getDao(BankDao::class.java)

    override fun fetchRemote(): Single<List<BankDto>> {
        return api.queryBanks()
            .map(::extractBanks)
    }

    override fun getRefreshPeriod() : Period = Period.minutes(15)

    override fun loadCached(): List<Bank> {
        return bankDao.all
    }

    override fun saveData(response: List<BankDto>) {
        // Replace the whole cached list in one transaction
        database.runInTransaction {
            // Deleting first removes banks that are missing from the response, so the table
            // matches it exactly.
            bankDao.deleteAll()
            bankDao.insertAll(response.map { Bank(it) })
        }
    }

    companion object {
        private fun extractBanks(it: BanksResponse) = it.banks
    }

}

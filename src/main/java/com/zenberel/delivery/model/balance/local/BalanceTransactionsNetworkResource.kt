/*
 * Keeps the transactions of a single balance in the database and refreshes them from the api. The
 * base resource is keyed by the balance type. Every read, delete and fetch uses that same type, so
 * resources for different balances never touch each other's rows. Each response fully replaces the
 * stored rows for the type.
 */
package com.zenberel.delivery.model.balance.local

import io.reactivex.Single

import balance.Api
import balance.TransactionsResponse
import clock.TimeProvider
import app.db.dao.Database
import contract.toContractSummary

import org.joda.time.Period

import ru.mibetec.base.model.network_resource.RoomNetworkResource

class BalanceTransactionsNetworkResource(
    private val balance: Balance,
    private val api: Api,
    private val database: Database,
    clock: TimeProvider
) : RoomNetworkResource<TransactionsResponse, List<BalanceTransaction>>(clock, database, balance.type) {

    override fun getRefreshPeriod(): Period = Period.minutes(5)

    /**
     * Taken once from the database when the resource is constructed, then reused for every load
     * and save.
     */
    private val transactionDao = database.getDao(BalanceTransactionDao::class.java)

    override fun fetchRemote(): Single<TransactionsResponse> =
        api.queryBalanceTransactions(balance.type, 100)

    override fun loadCached(): List<BalanceTransaction> =
        transactionDao.getByBalanceType(balance.type)

    override fun saveData(response: TransactionsResponse) {
        // The delete and the insert run in one transaction, so a failure between them cannot leave
        // the type with its old rows removed and no new rows written.
        database.runInTransaction {
            transactionDao.deleteByBalanceType(balance.type)
            // A null transactions list still clears the stored rows for this type and inserts
            // nothing.
            val list = (response.transactions ?: emptyList()).map { transaction ->
                // Attach the contract whose id matches the transaction's contract id
                val contract = response.contracts?.firstOrNull {
                    // Only the first matching contract is used. When nothing matches, or the
                    // contracts list is null, the summary stays null.
                    it.timeSlotContractId == transaction.contractId?.toLong()
                }?.toContractSummary()
                BalanceTransaction(balance, transaction, contract)
            }
            transactionDao.insertAll(list)
        }
    }
}

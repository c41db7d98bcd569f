/*
 * Loads the transactions of one order from the api, passing the order id and 100, and maps the
 * response into transaction models that have no balance attached.
 */
package com.zenberel.delivery.model.balance.local

import io.reactivex.Single

import balance.Api
import balance.TransactionsResponse
import clock.TimeProvider
import contract.toContractSummary

import org.joda.time.Period

import ru.mibetec.base.model.network_resource.BaseNetworkResource

class OrderTransactionsNetworkResource(
    private val orderId: Long,
    private val api: Api,
    clock: TimeProvider
) : BaseNetworkResource<List<BalanceTransaction>>(clock) {

    override val updatePeriod: Period = Period.minutes(5)

    override fun fetchData(): Single<List<BalanceTransaction>> =
        api.queryOrderTransactions(orderId, 100).map { toModels(it) }

    /**
     * A null transactions list makes the !! operator throw. Every transaction gets the summary of
     * the response's single contract, and balanceType stays null because no balance is passed.
     */
    private fun toModels(res: TransactionsResponse): List<BalanceTransaction> =
        res.transactions!!.map { BalanceTransaction(null, it, res.contract?.toContractSummary()) }
}

/*
 * Hands out history resources and caches them: one per balance type and one per order id. Repeated
 * requests for the same key return the same NetworkResource object rather than building a new one.
 */
package app.balance.history

import balance.Api
import clock.TimeProvider
import com.zenberel.delivery.model.balance.local.Balance
import com.zenberel.delivery.model.balance.local.BalanceTransaction
import com.zenberel.delivery.model.balance.local.BalanceTransactionsNetworkResource
import com.zenberel.delivery.model.balance.local.OrderTransactionsNetworkResource
import app.db.dao.Database
import ru.mibetec.base.model.network_resource.NetworkResource
import java.util.WeakHashMap

class BalanceTransactionsRepository(
        private val api: Api,
        private val database: Database,
        private val clock: TimeProvider
) : BalanceHistoryRepository {

    override fun fetchHistory(balance: Balance): NetworkResource<List<BalanceTransaction>> {
        // The resource is built from the first Balance seen for a type, so later calls with a
        // different Balance of the same type get the earlier one's resource.
        return balanceResourcesByType.getOrPut(balance.type) { BalanceTransactionsNetworkResource(balance, api, database, clock) }
    }

    override fun fetchHistoryById(orderId: Long): NetworkResource<List<BalanceTransaction>> {
        return transactionResourcesById.getOrPut(orderId) { OrderTransactionsNetworkResource(orderId, api, clock) }
    }

    /**
     * Keys are held weakly, so an entry can be dropped once its key string is no longer strongly
     * referenced; the next call then builds a fresh resource.
     */
    private val balanceResourcesByType = WeakHashMap<String, NetworkResource<List<BalanceTransaction>>>()
    /**
     * Nothing removes entries here, so each order id requested keeps its resource for the
     * repository's lifetime.
     */
    private val transactionResourcesById = HashMap<Long, NetworkResource<List<BalanceTransaction>>>()
}

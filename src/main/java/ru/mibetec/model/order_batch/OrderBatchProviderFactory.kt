/*
 * createProvider asks ApiBuilder for an OrderApi of type NEW_2_x tagged "OrderBatchApi" and passes
 * it, together with the given database, order provider and clock, to OrderBatchProvider.
 */
package ru.mibetec.model.order_batch

import clock.TimeProvider
import app.db.dao.Database2
import app.network.ApiBuilder
import order.OrderApi
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.model.order.OrderProviderContract

class OrderBatchProviderFactory {

    /**
     * Creates an [OrderBatchProvider] backed by the order batch API.
     */
    fun createProvider(
        apiBuilder: ApiBuilder,
        database: Database2,
        orderProvider: OrderProviderContract,
        clock: TimeProvider
    ): OrderBatchRepository {
        return OrderBatchProvider(
            apiBuilder.createApi(OrderApi::class.java, apiType=ApiType.NEW_2_x, tag="OrderBatchApi"),
            database,
            orderProvider,
            clock
        )
    }

}

/*
 * Wires an OrderProvider to the given clock, database and a newly built OrdersApi, and returns it
 * as OrderProviderContract.
 */
package ru.mibetec.model.order

import api.orders.OrdersApi
import app.db.dao.Database
import app.network.ApiBuilder
import clock.TimeProvider
import ru.mibetec.base.model.network.ApiType

public class OrderProviderFactory {
    fun create(
        clock: TimeProvider,
        apiBuilder: ApiBuilder,
        database: Database
    ): OrderProviderContract {
        // The api is built with ApiType.LEGACY_1_x and tag "OrderApi"; each create call builds a
        // fresh api and provider.
        return OrderProvider(
            clock,
            database,
            apiBuilder.createApi(
                OrdersApi::class.java,
                ApiType.LEGACY_1_x,
                tag = "OrderApi"
            )
        )
    }
}

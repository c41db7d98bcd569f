/*
 * Builds the popup gateway by creating both order APIs from the given ApiBuilder with the NEW_2_x
 * API type and separate tags.
 */
package app.orderpopup3

import api.orders.TakeOrderApi
import app.network.ApiBuilder
import app.order.api.OrderPopupApi
import ru.mibetec.base.model.network.ApiType

/**
 * Factory for orders popup repository
 */
class OrderPopupRepositoryFactory {

    fun create(apiBuilder: ApiBuilder): OrderPopupGateway {
        return OrderPopupRepository(
            apiBuilder.createApi(TakeOrderApi::class.java, ApiType.NEW_2_x, tag = "OrderApi"),
            apiBuilder.createApi(OrderPopupApi::class.java, ApiType.NEW_2_x, tag = "UrgentPopupApi")
        )
    }
}

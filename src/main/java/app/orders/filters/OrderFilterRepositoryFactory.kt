/*
 * Builds the order filter repository over an API client whose Gson serializes nulls, so a missing
 * threshold is sent as an explicit JSON null.
 */
package app.orders.filters

import orderfilter.OrderFilterProvider
import app.network.ApiBuilder
import filterapi.OrderFilterApi
import com.google.gson.GsonBuilder
import ru.mibetec.base.model.network.ApiType

class OrderFilterRepositoryFactory {

    fun create(apiBuilder: ApiBuilder): OrderFilterProvider = OrderFilterRepository(
        api = apiBuilder.createApi(
            OrderFilterApi::class.java,
            ApiType.NEW_2_x,
            GsonBuilder().serializeNulls(),
        )
    )
}

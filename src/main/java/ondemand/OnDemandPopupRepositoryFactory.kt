/*
 * Builds the OnDemandPopupRepository as an OnDemandPopupRepositoryImpl over the given ApiBuilder
 * and order provider.
 */
package ondemand

import app.network.ApiBuilder
import ru.mibetec.model.order.OrderProviderContract

class OnDemandPopupRepositoryFactory {

    fun createRepository(apiBuilder: ApiBuilder, orderProvider: OrderProviderContract): OnDemandPopupRepository {
        return OnDemandPopupRepositoryImpl(apiBuilder, orderProvider)
    }

}

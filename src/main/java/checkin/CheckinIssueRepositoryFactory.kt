/*
 * Builds the checkin repository. It creates a CheckinApi through the given ApiBuilder and passes
 * it, with the other dependencies unchanged, into a CheckinIssueRepository, which is returned as a
 * FailedDeliveryProvider.
 */
package checkin

import app.delivery.dto.CheckinApi
import clock.TimeProvider
import app.network.ApiBuilder
import orderversion.OrderVersionHistoryProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.model.order.OrderProviderContract

class CheckinIssueRepositoryFactory {

    fun create(
        orderProvider: OrderProviderContract,
        orderVersionHistoryProvider: OrderVersionHistoryProvider,
        apiBuilder: ApiBuilder,
        clock: TimeProvider
    ): FailedDeliveryProvider {
        // The API is created with ApiType.NEW_2_x, and each create call builds a new API instance.
        val api = apiBuilder.createApi(CheckinApi::class.java, ApiType.NEW_2_x)
        return CheckinIssueRepository(
            orderProvider,
            orderVersionHistoryProvider,
            api,
            clock
        )
    }
}

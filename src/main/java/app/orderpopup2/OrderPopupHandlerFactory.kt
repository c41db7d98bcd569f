/*
 * Builds an OrderPopupHandler from the urgent gateway, the on-demand repository and the order
 * provider, and returns it typed as OrderPopupProvider so callers depend only on that interface.
 */
package app.orderpopup2

import ondemand.OnDemandPopupRepository
import ru.mibetec.model.order.OrderProviderContract
import app.orderpopup3.OrderPopupGateway

class OrderPopupHandlerFactory {
    fun create(
        urgentOrderPopupProvider: OrderPopupGateway,
        onDemandPopupProvider: OnDemandPopupRepository,
        orderProvider: OrderProviderContract
    ): OrderPopupProvider {
        return OrderPopupHandler(
            urgentOrderPopupProvider,
            onDemandPopupProvider,
            orderProvider
        )
    }
}

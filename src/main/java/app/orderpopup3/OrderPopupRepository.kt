/*
 * Implements OrderPopupGateway over two network APIs. Rejecting a popup and marking it displayed
 * go to urgentPopupApi, keyed by the popup id. Accepting an order goes through modernOrderApi's
 * take call instead. Each method returns the API's Completable as is, and no state is kept between
 * calls.
 */
package app.orderpopup3

import api.orders.TakeOrderApi
import api.orders.TakeOrderRequest
import app.order.api.OrderPopupApi
import app.order.api.SuitableOrderPopupId
import app.location.BaseLocator
import com.zenberel.delivery.model.order_popup.local.OrderPopup
import com.zenberel.delivery.model.order_popup.local.OrderPopupType
import io.reactivex.Completable
import ondemand.OnDemandPopupRepositoryImpl

class OrderPopupRepository(
    private val modernOrderApi: TakeOrderApi,
    private val urgentPopupApi: OrderPopupApi
) : OrderPopupGateway {

    override fun rejectSuitableOrder(orderPopup: OrderPopup): Completable {
        return urgentPopupApi.rejectSuitableOrder(
            SuitableOrderPopupId(orderPopup.popupId)
        )
    }

    override fun markPopupDisplayed(orderPopup: OrderPopup): Completable {
        return urgentPopupApi.markPopupDisplayed(
            SuitableOrderPopupId(orderPopup.popupId)
        )
    }

    override fun acceptOrder(orderPopup: OrderPopup): Completable {
        return when (orderPopup.type) {
            // ON_DEMAND popups throw IllegalStateException right when acceptOrder is called,
            // before any Completable exists, so callers get a thrown exception rather than an
            // error signal.
            OrderPopupType.ON_DEMAND -> error("Use ${OnDemandPopupRepositoryImpl::class.java.simpleName}")
            else -> {
                // When no last location is known, lat and lon are sent as null. allowRejection is
                // always false here.
                val location = BaseLocator.getInstance().lastLocation

                modernOrderApi.take(
                    TakeOrderRequest(
                        orderId = orderPopup.orderId,
                        lat = location?.latitude,
                        lon = location?.longitude,
                        allowRejection = false
                    )
                )
            }
        }
    }
}

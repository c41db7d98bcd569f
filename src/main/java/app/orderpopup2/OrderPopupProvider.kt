package app.orderpopup2

import app.rejection.RejectionBanStatus
import com.zenberel.delivery.model.order_popup.local.OrderPopup
import com.zenberel.delivery.notifications.push_services.local.NotificationType
import io.reactivex.Completable
import io.reactivex.Single
import ru.mibetec.model.order.local.Order

/**
 * What the order popup screens ask of a popup: building it from a push, its order, and the
 * answers sent back to the server.
 */
interface OrderPopupProvider {
    fun createPopup(type: NotificationType, extras: Map<String, String>): OrderPopup

    fun loadOrder(orderPopup: OrderPopup): Single<Order>

    fun markPopupReceived(orderPopup: OrderPopup): Completable

    fun markPopupDiscarded(orderPopup: OrderPopup): Completable

    fun accept(orderPopup: OrderPopup): Completable

    fun reject(orderPopup: OrderPopup): Single<RejectionBanStatus>
}

/*
 * Routes each order-popup action to one of two backends based on the popup's type. ON_DEMAND
 * popups go to the on-demand repository, and URGENT_TAKE and URGENT_ACCEPT share the urgent
 * gateway. createPopup builds the popup object from notification extras. loadOrder fetches the
 * order through the order provider, whatever the type. These when expressions have no else branch,
 * so they compile only while they cover every OrderPopupType, and a new type needs a branch in
 * each.
 */
package app.orderpopup2

import com.zenberel.delivery.model.on_demand_popup.local.OnDemandPopup
import com.zenberel.delivery.model.order_popup.local.OrderPopup
import com.zenberel.delivery.model.order_popup.local.OrderPopupType
import com.zenberel.delivery.model.urgent_popup.local.UrgentOrderPopup
import com.zenberel.delivery.notifications.push_services.local.NotificationType
import app.core.MainSchedulers
import io.reactivex.Completable
import io.reactivex.Single
import ondemand.OnDemandPopupRepository
import app.rejection.RejectionBanStatus
import ru.mibetec.model.order.OrderProviderContract
import ru.mibetec.model.order.local.Order
import app.orderpopup3.OrderPopupGateway

class OrderPopupHandler(
    private val urgentOrderPopupProvider: OrderPopupGateway,
    private val onDemandPopupProvider: OnDemandPopupRepository,
    private val orderProvider: OrderProviderContract
) : OrderPopupProvider {
    /**
     * The urgent gateway's rejection completes without a result, so a successful urgent rejection
     * is reported as RejectionBanStatus(false). Only the on-demand repository supplies its own
     * status. An error from the urgent Completable still reaches the Single as an error.
     */
    override fun reject(orderPopup: OrderPopup): Single<RejectionBanStatus> = when (orderPopup.type) {
        OrderPopupType.ON_DEMAND -> onDemandPopupProvider.rejectOrder(orderPopup)
        OrderPopupType.URGENT_TAKE, OrderPopupType.URGENT_ACCEPT -> urgentOrderPopupProvider
            .rejectSuitableOrder(orderPopup)
            .toSingleDefault(RejectionBanStatus(false))
    }

    override fun accept(orderPopup: OrderPopup): Completable = when (orderPopup.type) {
        OrderPopupType.ON_DEMAND -> onDemandPopupProvider.acceptOrder(orderPopup)
        OrderPopupType.URGENT_TAKE, OrderPopupType.URGENT_ACCEPT -> urgentOrderPopupProvider.acceptOrder(
            orderPopup
        )
    }

    /**
     * For urgent popups, receipt is recorded as the popup having been displayed.
     */
    override fun markPopupReceived(orderPopup: OrderPopup): Completable = when (orderPopup.type) {
        OrderPopupType.ON_DEMAND -> onDemandPopupProvider.markPopupReceived(orderPopup)
        OrderPopupType.URGENT_TAKE, OrderPopupType.URGENT_ACCEPT -> urgentOrderPopupProvider.markPopupDisplayed(
            orderPopup
        )
    }

    /**
     * Only on-demand popups report a late receipt, and urgent types complete at once with no call.
     * subscribeOn applies to whichever Completable the when yields, so the on-demand call is
     * subscribed on the network scheduler.
     */
    override fun markPopupDiscarded(orderPopup: OrderPopup): Completable = when (orderPopup.type) {
        OrderPopupType.ON_DEMAND -> onDemandPopupProvider.markPopupReceivedTooLate(orderPopup)
        OrderPopupType.URGENT_TAKE, OrderPopupType.URGENT_ACCEPT -> Completable.complete()
    }.subscribeOn(MainSchedulers.network)

    /**
     * SUITABLE_ORDER_POPUP gives an urgent popup and COURIER_ON_DEMAND_ORDER_POPUP gives an
     * on-demand one, each built from the extras. Any other type throws IllegalStateException, so
     * callers must pass only these two.
     */
    override fun createPopup(type: NotificationType, extras: Map<String, String>): OrderPopup {
        return when (type) {
            NotificationType.SUITABLE_ORDER_POPUP -> UrgentOrderPopup(extras)
            NotificationType.COURIER_ON_DEMAND_ORDER_POPUP -> OnDemandPopup(extras)
            else -> throw IllegalStateException("Invalid notificaiton type: $type")
        }
    }

    /**
     * Passes the popup's order id and its shouldHideDropOffAddressed flag straight to the order
     * provider.
     */
    override fun loadOrder(orderPopup: OrderPopup): Single<Order> = orderProvider
        .loadOrder(orderPopup.orderId, orderPopup.shouldHideDropOffAddressed)
}

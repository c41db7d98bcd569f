package ondemand

import android.location.Location
import app.location.BaseLocator
import app.network.ApiBuilder
import app.rejection.RejectionBanStatus
import com.zenberel.delivery.location.TrackingManager
import com.zenberel.delivery.model.on_demand_popup.local.EvmeLixStatus
import com.zenberel.delivery.model.order_popup.local.OrderPopup
import fl.a_2
import fl.s_2
import orderevents.OrderActivationAwaiter
import evmelix.dto.AcceptOrderRequest
import evmelix.dto.MarkPopupDisplayedRequest
import evmelix.dto.OnDemandPopupApi
import evmelix.dto.RejectOrderRequest
import evmelix.dto.RejectOrderResponse
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.utils.RetryBackoffFunction
import ru.mibetec.model.order.OrderProviderContract

class OnDemandPopupRepositoryImpl(
    apiBuilder: ApiBuilder,
    private val orderProvider: OrderProviderContract
) : OnDemandPopupRepository {

    /**
     * Every request built below carries the popup id plus the latitude and longitude from
     * getLastLocationWithBackoff.
     */
    private val api = apiBuilder.createOrGet(OnDemandPopupApi::class.java, ApiType.NEW_2_x, name = "OnDemandPopupApi")

    /**
     * This call and markPopupReceivedTooLate use the same endpoint and differ only in the status
     * they send.
     */
    override fun markPopupReceived(orderPopup: OrderPopup): a_2 {
        return getLastLocationWithBackoff()
            .z { location -> toMarkPopupReceivedRequest(orderPopup, location) }
            .t { api.markPopupDisplayed(it) }
    }

    override fun markPopupReceivedTooLate(orderPopup: OrderPopup): a_2 {
        return getLastLocationWithBackoff()
            .z { location -> toMarkPopupReceivedTooLateRequest(orderPopup, location) }
            .t { api.markPopupDisplayed(it) }
    }

    override fun acceptOrder(orderPopup: OrderPopup): a_2 {
        return getLastLocationWithBackoff()
            .z { location -> toAcceptRequest(orderPopup, location) }
            .t { api.acceptOrder(it) }
            .d(OrderActivationAwaiter.awaitOrderActive(orderProvider, orderPopup.orderId))
    }

    /**
     * Only reject returns data: the server's RejectOrderResponse becomes a RejectionBanStatus.
     */
    override fun rejectOrder(orderPopup: OrderPopup): s_2<RejectionBanStatus> {
        return getLastLocationWithBackoff()
            .z { location -> toRejectRequest(orderPopup, location) }
            .s { api.rejectOrder(it) }
            .z { dto -> dto.toRejectionBanStatus() }
    }

    // Uses the last known location if there is one, otherwise acquires the current location
    // and retries with backoff.
    private fun getLastLocationWithBackoff(): s_2<Location> {
        // The last known location is read when the public method is called, and is used with no
        // check on its age. The backoff applies only to the current-location fallback.
        return BaseLocator.getInstance().lastKnownLocation()?.let { s_2.y(it) }
            ?: TrackingManager.getCurrentLocation()
                .F(RetryBackoffFunction())
    }

    private fun toMarkPopupReceivedRequest(orderPopup: OrderPopup, location: Location): MarkPopupDisplayedRequest =
        MarkPopupDisplayedRequest(
            popupId = orderPopup.popupId,
            latitude = location.latitude,
            longitude = location.longitude,
            status = EvmeLixStatus.RECEIVED
        )

    /**
     * Same fields as the received request; only the status differs.
     */
    private fun toMarkPopupReceivedTooLateRequest(orderPopup: OrderPopup, location: Location): MarkPopupDisplayedRequest =
        MarkPopupDisplayedRequest(
            popupId = orderPopup.popupId,
            latitude = location.latitude,
            longitude = location.longitude,
            status = EvmeLixStatus.RECEIVED_TOO_LATE
        )

    private fun toAcceptRequest(orderPopup: OrderPopup, location: Location): AcceptOrderRequest {
        return AcceptOrderRequest(
            popupId = orderPopup.popupId,
            latitude = location.latitude,
            longitude = location.longitude
        )
    }

    private fun toRejectRequest(orderPopup: OrderPopup, location: Location): RejectOrderRequest {
        return RejectOrderRequest(
            popupId = orderPopup.popupId,
            latitude = location.latitude,
            longitude = location.longitude
        )
    }

    /**
     * The ban status is built from the whole response object.
     */
    private fun RejectOrderResponse.toRejectionBanStatus() = RejectionBanStatus(this)

}

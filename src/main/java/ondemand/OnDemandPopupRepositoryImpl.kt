/*
 * Reports to the server what happens to an on-demand order popup, tagging each report with the
 * device location. Every public method first gets a location, then maps it together with the popup
 * id into that call's request and sends it through an API client created once per instance. The
 * two received reports share one endpoint and differ only in their status. Accepting also waits on
 * the order provider for the order to become active, and rejecting turns the server's response
 * into a RejectionBanStatus.
 */
package ondemand

import android.location.Location
import app.location.BaseLocator
import app.network.ApiBuilder
import app.rejection.RejectionBanStatus
import com.zenberel.delivery.location.TrackingManager
import com.zenberel.delivery.model.on_demand_popup.local.OnDemandPopupStatus
import com.zenberel.delivery.model.order_popup.local.OrderPopup
import io.reactivex.Completable
import io.reactivex.Single
import orderevents.awaitOrderActive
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
     * Created once in the constructor with the NEW_2_x API type and reused by every call below.
     */
    private val api = apiBuilder.createApi(OnDemandPopupApi::class.java, ApiType.NEW_2_x, tag = "OnDemandPopupApi")

    override fun markPopupReceived(orderPopup: OrderPopup): Completable {
        return getLastLocationWithBackoff()
            .map { location -> toMarkPopupReceivedRequest(orderPopup, location) }
            .flatMapCompletable { api.markPopupDisplayed(it) }
    }

    override fun markPopupReceivedTooLate(orderPopup: OrderPopup): Completable {
        return getLastLocationWithBackoff()
            .map { location -> toMarkPopupReceivedTooLateRequest(orderPopup, location) }
            .flatMapCompletable { api.markPopupDisplayed(it) }
    }

    /**
     * Completes only after the accept request succeeds and awaitOrderActive for the popup's order
     * id then completes. An error from either step fails the whole Completable.
     */
    override fun acceptOrder(orderPopup: OrderPopup): Completable {
        return getLastLocationWithBackoff()
            .map { location -> toAcceptRequest(orderPopup, location) }
            .flatMapCompletable { api.acceptOrder(it) }
            .andThen(orderProvider.awaitOrderActive(orderPopup.orderId))
    }

    override fun rejectOrder(orderPopup: OrderPopup): Single<RejectionBanStatus> {
        return getLastLocationWithBackoff()
            .map { location -> toRejectRequest(orderPopup, location) }
            .flatMap { api.rejectOrder(it) }
            .map { dto -> dto.toRejectionBanStatus() }
    }

    // Uses the last known location if there is one, otherwise acquires the current location
    // and retries with backoff.
    private fun getLastLocationWithBackoff(): Single<Location> {
        // The last location is read when this method is called, not on subscription, so a Single
        // built before any fix exists always goes through TrackingManager. The backoff retry wraps
        // only that path, never a cached location.
        return BaseLocator.getInstance().lastLocation?.let { Single.just(it) }
            ?: TrackingManager.getCurrentLocation()
                .retryWhen(RetryBackoffFunction())
    }

    /**
     * pushId carries the popup id. The RECEIVED status is what tells this report apart from the
     * too-late one, which goes to the same markPopupDisplayed call.
     */
    private fun toMarkPopupReceivedRequest(orderPopup: OrderPopup, location: Location): MarkPopupDisplayedRequest =
        MarkPopupDisplayedRequest(
            pushId = orderPopup.popupId,
            latitude = location.latitude,
            longitude = location.longitude,
            status = OnDemandPopupStatus.RECEIVED
        )

    private fun toMarkPopupReceivedTooLateRequest(orderPopup: OrderPopup, location: Location): MarkPopupDisplayedRequest =
        MarkPopupDisplayedRequest(
            pushId = orderPopup.popupId,
            latitude = location.latitude,
            longitude = location.longitude,
            status = OnDemandPopupStatus.RECEIVED_TOO_LATE
        )

    /**
     * Accept and reject requests carry only the popup id and the coordinates, with no status
     * field.
     */
    private fun toAcceptRequest(orderPopup: OrderPopup, location: Location): AcceptOrderRequest {
        return AcceptOrderRequest(
            pushId = orderPopup.popupId,
            latitude = location.latitude,
            longitude = location.longitude
        )
    }

    private fun toRejectRequest(orderPopup: OrderPopup, location: Location): RejectOrderRequest {
        return RejectOrderRequest(
            pushId = orderPopup.popupId,
            latitude = location.latitude,
            longitude = location.longitude
        )
    }

    /**
     * Passes the whole response to RejectionBanStatus, which decides which of its fields it reads.
     */
    private fun RejectOrderResponse.toRejectionBanStatus() = RejectionBanStatus(this)

}

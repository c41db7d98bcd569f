/*
 * Loads checkin issue options for an address and reports a failed delivery to the server through
 * CheckinApi. When the fail-delivery call succeeds, the order in the response is parsed and stored
 * locally: its version history is purged first, then its version is raised by one and it is saved.
 * Any error on that path, including one thrown while the order is saved, goes through
 * mapFailDeliveryError and ends as a FailDeliveryException. The local save uses blocking calls, so
 * it runs on whatever thread the API Single emits its success on.
 */
package checkin

import android.location.Location
import app.delivery.dto.CheckinApi
import app.delivery.dto.CheckinIssuesResponse
import app.delivery.dto.FailDeliveryRequest
import app.delivery.dto.FailDeliveryResponse
import clock.TimeProvider
import app.util.datetime.formatIsoDateTime
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import orderversion.OrderVersionHistoryProvider
import returnaddress.CheckinIssue
import returnaddress.FailDeliveryError
import returnaddress.ReturnAddress
import org.json.JSONObject
import java.math.BigDecimal
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.network.error.ApiParameterErrorCode
import ru.mibetec.model.fail_delivery.local.FailDeliveryException
import ru.mibetec.model.fail_delivery.local.ReturnAddressAllowedField
import ru.mibetec.model.order.OrderProviderContract
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.Order

/**
 * Keeps no mutable state of its own; all work goes through the four constructor dependencies.
 */
class CheckinIssueRepository(
    private val orderProvider: OrderProviderContract,
    private val orderVersionHistoryProvider: OrderVersionHistoryProvider,
    private val api: CheckinApi,
    private val clock: TimeProvider
) : FailedDeliveryProvider {

    override fun loadOptions(address: Address): Single<List<CheckinIssue>> =
        api.queryCheckinIssues(address.id).map { mapCheckinIssues(it) }

    /**
     * Null location or return address leaves those request fields null. The checkin time is taken
     * from the clock when the request is built. The collection amount uses plain notation, so 1E+2 is sent as
     * "100".
     */
    override fun failDelivery(
        orderId: String,
        addressId: String,
        checkinIssue: CheckinIssue,
        location: Location?,
        returnAddress: ReturnAddress?,
        collectionAmount: BigDecimal?
    ): Completable = api.failDelivery(
        FailDeliveryRequest(
            orderId = orderId,
            pointId = addressId,
            checkInIssueId = checkinIssue.id,
            lat = location?.latitude,
            lon = location?.longitude,
            paidWaitingCompensationMinutes = null,
            timestamp = clock.now().formatIsoDateTime(),
            returnAddress = returnAddress?.address,
            returnStartDateTime = returnAddress?.startTime?.formatIsoDateTime(),
            returnFinishDateTime = returnAddress?.endTime?.formatIsoDateTime(),
            collectionAmount = collectionAmount?.toPlainString()
        )
    ).doOnSuccess { onFailDeliverySucceeded(it) }
        .ignoreElement()
        .onErrorResumeNext { mapFailDeliveryError(it) }

    private fun onFailDeliverySucceeded(response: FailDeliveryResponse) {
        // The order payload is turned into a string and parsed again as a JSONObject, because
        // Order is built from JSON and typed as ACTIVE.
        val json = JSONObject(response.order.toString())
        val order = Order(Order.Type.ACTIVE, json)
        saveOrderLocally(order)
    }

    // Stores the order returned by the server as a new local version.
    private fun saveOrderLocally(order: Order) {
        // blockingAwait makes the purge finish before the version is raised and the order saved;
        // both calls block the current thread.
        orderVersionHistoryProvider.purgeOrder(order.id).blockingAwait()
        // The parsed order is changed in place, so a server version of 4 is saved as 5.
        order.version += 1
        orderProvider.saveOrders(listOf(order), OrderProviderContract.ChangeOrigin.LOCAL).blockingAwait()
    }

    // Turns an API error into a FailDeliveryException describing the checkin failure.
    private fun mapFailDeliveryError(throwable: Throwable): CompletableSource {
        // Errors that are not ApiException give an empty code set and end as Unknown.
        val apiError = (throwable as? ApiException)?.error
        val codes = apiError?.errorCodes ?: emptySet()

        // Branches are checked in order, so when the codes hold both FAR_AWAY_FROM_POINT and
        // INVALID_PARAMETERS, the result is FarAwayFromPoint.
        val result = when {
            codes.contains(ApiErrorCode.FAR_AWAY_FROM_POINT) -> FailDeliveryError.FarAwayFromPoint
            codes.contains(ApiErrorCode.UNABLE_TO_PERFORM) -> FailDeliveryError.UnableToPerform
            codes.contains(ApiErrorCode.INVALID_PARAMETERS) -> {
                val details = apiError?.parameterWarnings?.asJsonObject
                details
                    ?.keySet()
                    ?.mapNotNull { key ->
                        val field = ReturnAddressAllowedField.findByName(key)
                        // Each warning string is matched against the ApiParameterErrorCode names,
                        // ignoring case. A string with no match becomes UNKNOWN, and distinct
                        // merges repeats, so two unmatched strings give a single UNKNOWN.
                        val value = details.get(key)?.asJsonArray?.map {
                            val text = it.asString
                            ApiParameterErrorCode.values().firstOrNull { apiErrorCode ->
                                apiErrorCode.name.equals(text, ignoreCase = true)
                            } ?: ApiParameterErrorCode.UNKNOWN
                        }?.distinct()
                        // Keys that are not allowed return-address fields are dropped. If none
                        // remain, the result falls back to Unknown.
                        if (field != null && value != null) {
                            field to value
                        } else {
                            null
                        }
                    }
                    ?.toMap()
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { FailDeliveryError.InvalidFields(it) }
                    ?: FailDeliveryError.Unknown
            }
            else -> FailDeliveryError.Unknown
        }

        // Every path through this method returns an error, so failDelivery fails with the mapped
        // reason and never completes normally after an API error.
        return Completable.error(FailDeliveryException(result))
    }

    /**
     * A response whose checkinIssues is null gives an empty list, not an error.
     */
    private fun mapCheckinIssues(response: CheckinIssuesResponse): List<CheckinIssue> =
        response.checkinIssues?.map { CheckinIssue(it) } ?: emptyList()
}

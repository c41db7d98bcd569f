/*
 * Closed set of failure outcomes for a failed delivery; only InvalidFields carries data, mapping
 * each rejected return-address field to its API error codes.
 */
package returnaddress

import ru.mibetec.base.model.network.error.ApiParameterErrorCode
import ru.mibetec.model.fail_delivery.local.ReturnAddressAllowedField

sealed class FailDeliveryError {

    object FarAwayFromPoint : FailDeliveryError()

    object UnableToPerform : FailDeliveryError()

    object Unknown : FailDeliveryError()

    class InvalidFields(
        val invalidFields: Map<ReturnAddressAllowedField, List<ApiParameterErrorCode>>
    ) : FailDeliveryError()

}

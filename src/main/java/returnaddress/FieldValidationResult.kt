package returnaddress

import ru.mibetec.base.model.network.error.ApiParameterErrorCode
import ru.mibetec.model.fail_delivery.local.ReturnAddressAllowedField

sealed class FieldValidationResult {

    object Pending : FieldValidationResult()

    object Idle : FieldValidationResult()

    object Loading : FieldValidationResult()

    /**
     * Maps each rejected field to the API error codes reported for it.
     */
    class InvalidFields(
        val invalidFields: Map<ReturnAddressAllowedField, List<ApiParameterErrorCode>>
    ) : FieldValidationResult()

}

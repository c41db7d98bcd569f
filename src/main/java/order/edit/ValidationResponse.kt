package order.edit

import com.google.gson.annotations.SerializedName

/**
 * The result of checking an edited order before it is sent: error codes, the errors of each
 * address, and how the payment would change.
 */
data class ValidationResponse(
    @SerializedName("error_codes")
    val errorCodes: List<String>?,
    @SerializedName("error_payload")
    val errorPayload: ValidationErrorPayload?,
    @SerializedName("changes")
    val changes: EditOrderChangesDto?
)

package order

import com.google.gson.annotations.SerializedName

/**
 * A reason the server offers for abandoning an order batch; Gson leaves a missing key null.
 */
data class AbandonOrderBatchReasonDto(
    @SerializedName("id") val id: Long?,
    @SerializedName("name") val name: String?,
)

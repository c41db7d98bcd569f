package order

import com.google.gson.annotations.SerializedName

/**
 * One list of order batches (available or active). The available list also says why it may be
 * hidden, the courier's debt and its refresh id; Gson leaves absent keys null.
 */
data class OrderBatchListResponse(
    @SerializedName("order_batches")
    val orderBatches: List<OrderBatchDto>?,
    @SerializedName("deny_reason")
    val denyReason: String?,
    @SerializedName("courier_debt")
    val courierDebt: String?,
    @SerializedName("refresh_id")
    val refreshId: String?
)

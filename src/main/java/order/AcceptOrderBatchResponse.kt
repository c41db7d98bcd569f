package order

import com.google.gson.annotations.SerializedName

/**
 * The batch as it stands once taken; Gson leaves it null when the key is absent.
 */
data class AcceptOrderBatchResponse(
    @SerializedName("order_batch")
    val orderBatch: OrderBatchDto?
)

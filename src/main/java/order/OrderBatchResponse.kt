package order

import com.google.gson.annotations.SerializedName

/**
 * The details of one order batch.
 */
data class OrderBatchResponse(
    @SerializedName("order_batch")
    val orderBatch: OrderBatchDto
)

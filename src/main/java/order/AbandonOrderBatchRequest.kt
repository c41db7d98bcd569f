package order

import com.google.gson.annotations.SerializedName

/**
 * Asks the server to take the orders of a batch back, starting from the given order.
 */
data class AbandonOrderBatchRequest(
    @SerializedName("order_batch_id")
    val orderBatchId: Long,
    @SerializedName("order_id")
    val orderId: Long
)

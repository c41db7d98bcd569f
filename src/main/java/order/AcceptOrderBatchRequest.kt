package order

import com.google.gson.annotations.SerializedName

/**
 * Takes an available order batch for the courier.
 */
data class AcceptOrderBatchRequest(
    @SerializedName("order_batch_id")
    val orderBatchId: Long
)

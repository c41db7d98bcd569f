package order

import com.google.gson.annotations.SerializedName

/**
 * The reasons a courier may give for abandoning an order batch.
 */
data class AbandonOrderBatchReasonsResponse(
    @SerializedName("reasons")
    val reasons: List<AbandonOrderBatchReasonDto>?
)

/*
 * Gson bodies for OrderFilterApi: filters arrive as full DTOs but are saved back as id, enabled
 * flag and threshold only.
 */
package filterapi

import com.google.gson.annotations.SerializedName
import remote.OrderFilterDto

data class OrderFiltersResponse(
    @SerializedName("filters")
    val filters: List<OrderFilterDto>
)

data class SaveOrderFiltersRequest(
    @SerializedName("filters")
    val filters: List<OrderFilterParams>
)

/**
 * The threshold is sent as text and may be null.
 */
data class OrderFilterParams(
    @SerializedName("id")
    val id: Int,
    @SerializedName("is_enabled")
    val enabled: Boolean,
    @SerializedName("threshold")
    val threshold: String?
)

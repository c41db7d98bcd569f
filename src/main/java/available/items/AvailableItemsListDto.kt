/*
 * Gson shape of the available-objects payload: orders stay an untyped Gson JsonArray, while
 * batches and the mixed list parse into typed DTOs.
 */
package available.items

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName
import order.OrderBatchDto

data class AvailableItemsListDto(
    @SerializedName("orders")
    val orders: JsonArray?,
    @SerializedName("batches")
    val batches: List<OrderBatchDto>?,
    @SerializedName("list")
    val list: List<AvailableItemDto>?
)

/*
 * Gson request that names a viewed order batch, with an optional list refresh id.
 */
package order

import com.google.gson.annotations.SerializedName

data class LogOrderBatchViewRequest(
    @SerializedName("order_batch_list_refresh_id")
    val listRefreshId: String?,
    @SerializedName("order_batch_id")
    val orderBatchId: Long
)

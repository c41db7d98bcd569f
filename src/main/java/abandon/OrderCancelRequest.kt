/*
 * Holds an order cancellation's order id, reason id and optional message, serialized by Gson under
 * snake_case keys.
 */
package abandon

import com.google.gson.annotations.SerializedName

internal class OrderCancelRequest constructor(
  @SerializedName("order_id")
  private val orderId: String,
  @SerializedName("reason_id")
  private val reasonId: Int,
  @SerializedName("message")
  private val message: String?,
)

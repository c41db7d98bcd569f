/*
 * Request body that sends the order id as the JSON field order_id.
 */
package selvira.api

import com.google.gson.annotations.SerializedName

data class AssignOrderRequest(
    @SerializedName("order_id")
    val orderId: Long
)

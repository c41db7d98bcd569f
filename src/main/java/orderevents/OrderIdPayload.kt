/*
 * Gson body carrying one order id, serialized under the key order_id.
 */
package orderevents

import com.google.gson.annotations.SerializedName

class OrderIdPayload(
    @SerializedName("order_id")
    private val id: String
)

package api.orders

import com.google.gson.annotations.SerializedName

/**
 * Body of take-order; the location is null when none is known.
 */
data class TakeOrderRequest(
    @SerializedName("order_id") val orderId: String,
    @SerializedName("latitude") val lat: Double?,
    @SerializedName("longitude") val lon: Double?,
    @SerializedName("allow_rejection") val allowRejection: Boolean,
)

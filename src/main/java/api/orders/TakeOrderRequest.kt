package api.orders

import com.google.gson.annotations.SerializedName

/**
 * Body of take-order; lat and lon are null when no location is known.
 */
data class TakeOrderRequest(
    @SerializedName("order_id") val orderId: String,
    @SerializedName("lat") val lat: Double?,
    @SerializedName("lon") val lon: Double?,
    @SerializedName("allow_rejection") val allowRejection: Boolean,
)

/*
 * Request body that uploads a back payment photo for an order.
 */
package app.delivery.requests

import com.google.gson.annotations.SerializedName

/**
 * Coordinates use the short keys lat and lon, not latitude and longitude.
 */
data class UploadBackPaymentReq(
    @SerializedName("order_id")
    val id: String,
    @SerializedName("lat")
    val lat: Double?,
    @SerializedName("lon")
    val lon: Double?,
    @SerializedName("checkin_datetime")
    val checkInDateTime: String,
    @SerializedName("backpayment_photo_base64")
    val photo: String
)

/*
 * Request body that commits a check-in confirmed by a photo of the place, sent as a Base64 string.
 */
package app.delivery.requests

import com.google.gson.annotations.SerializedName

/**
 * Has the same check-in fields as the code request, with the required photo taking the place of
 * the code, while location and recipient fields may be null.
 */
data class CommitCheckInPlacePhotoReq(
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("point_id")
    val pointId: String,
    @SerializedName("checkin_datetime")
    val checkInDateTime: String,
    @SerializedName("latitude")
    val lat: Double?,
    @SerializedName("longitude")
    val lon: Double?,
    @SerializedName("recipient_position")
    val position: String?,
    @SerializedName("recipient_full_name")
    val name: String?,
    @SerializedName("paid_wait_compensation_minutes")
    val paidWaitCompensationMinutes: Int?,
    @SerializedName("place_photo_base64")
    val placePhotoBase64: String
)

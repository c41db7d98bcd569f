/*
 * Request body that commits a check-in confirmed by the recipient's signature image.
 */
package app.delivery.requests

import com.google.gson.annotations.SerializedName

/**
 * The Base64 image held in placePhotoBase64 is sent under the signature_photo_base64 key, and the
 * other fields match the place-photo request.
 */
data class CommitCheckInSignatureReq(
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
    @SerializedName("signature_photo_base64")
    val placePhotoBase64: String
)

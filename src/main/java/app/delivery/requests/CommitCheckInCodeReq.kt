/*
 * Request body that commits a delivery point check-in confirmed by a code, serialized by Gson
 * under snake_case keys.
 */
package app.delivery.requests

import com.google.gson.annotations.SerializedName

/**
 * Order, point, check-in time and code are required, while coordinates, recipient details and paid
 * wait minutes may be null.
 */
data class CommitCheckInCodeReq(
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
    @SerializedName("checkin_code")
    val code: String
)

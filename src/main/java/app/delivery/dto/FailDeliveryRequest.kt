/*
 * Gson serializes this body when a delivery is reported as failed, mapping each property to its
 * snake_case JSON key. Order, point, issue id and check-in time are required; coordinates, waiting
 * compensation, the return address and window, and the collection amount may be null.
 */
package app.delivery.dto

import com.google.gson.annotations.SerializedName

data class FailDeliveryRequest(
        @SerializedName("order_id") val orderId: String,
        @SerializedName("point_id") val pointId: String,
        @SerializedName("checkin_issue_id") val checkInIssueId: Int,
        @SerializedName("latitude") val lat: Double?,
        @SerializedName("longitude") val lon: Double?,
        @SerializedName("paid_wait_compensation_minutes") val paidWaitingCompensationMinutes: Int?,
        @SerializedName("checkin_datetime") val timestamp: String,
        @SerializedName("return_address") val returnAddress: String?,
        @SerializedName("return_start_datetime") val returnStartDateTime: String?,
        @SerializedName("return_finish_datetime") val returnFinishDateTime: String?,
        @SerializedName("collection_amount") val collectionAmount: String?
)

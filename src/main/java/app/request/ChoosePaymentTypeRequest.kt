/*
 * Request body carrying the chosen codPaymentType for an order, with check-in time, optional point
 * and coordinates, serialised by Gson under the given snake_case names.
 */
package app.request

import com.google.gson.annotations.SerializedName

data class ChoosePaymentTypeRequest(
    @SerializedName("cod_payment_type") val codPaymentType: String,
    @SerializedName("order_id") val orderId: String,
    @SerializedName("point_id") val pointId: String?,
    @SerializedName("checkin_datetime") val checkInDateTime: String,
    @SerializedName("latitude") val lat: Double?,
    @SerializedName("longitude") val lon: Double?,
    @SerializedName("paid_wait_compensation_minutes") val paidWaitingCompensationMinutes: Int?,
    @SerializedName("amount_to_collect") val amountToCollect: Int? = null,
) {
    /**
     * Prints under the name ChoosePaymentTypeReq and leaves amountToCollect out of the text.
     */
    override fun toString(): String {
        return "ChoosePaymentTypeReq(codPaymentType=$codPaymentType, orderId=$orderId, pointId=$pointId, " +
                "checkInDateTime=$checkInDateTime, lat=$lat, lon=$lon, " +
                "paidWaitingCompensationMinutes=$paidWaitingCompensationMinutes)"
    }
}

/*
 * Wraps a server reply that may carry a contract, a time slot and orders offered for manual
 * assignment, on top of whatever BaseResponse declares.
 */
package contract.dto

import app.api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import com.zenberel.delivery.model.contract.model.dto.TimeslotDto

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson uses; a reply
 * without orders_for_manual_assign keeps the empty list.
 */
data class ContractServerResponseDto(
    @SerializedName("contract")
    val contractDto: ContractDto? = null,
    @SerializedName("time_slot")
    val timeslot: TimeslotDto? = null,
    @SerializedName("orders_for_manual_assign")
    val manualAssignOrders: List<ManualAssignOrderDto> = emptyList(),
) : BaseResponse() {
    class ManualAssignOrderDto {
        @SerializedName("order_id")
        val orderId: Long? = null

        @SerializedName("matter")
        val matter: String? = null

        @SerializedName("points")
        val points: List<PointDto>? = null

        class PointDto {
            @SerializedName("address")
            val address: String? = null

            @SerializedName("client_order_id")
            val clientOrderId: String? = null
        }
    }
}
